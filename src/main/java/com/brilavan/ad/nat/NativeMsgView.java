/*
 * Renders a native message ad, then sizes and places itself from the param's width, height, x and
 * y options.
 */
package com.brilavan.ad.nat;

import android.content.Context;

import com.brilavan.ad.common.ADParam;
import com.brilavan.core.common.utils.DeviceUtil;

/**
 * A native message ad, placed by its own layout params.
 */
public class NativeMsgView extends NativeAdView {
    public NativeMsgView(Context context) {
        super(context);
    }

    /**
     * Reads width, height, x and y as AdViewManager.showMsgView does: an empty value is -1, a size
     * of zero or less takes the screen width (the height 56% of it), x and y become the left and top
     * margins, and all four -1 wrap the content.
     */
    public void renderView(NativeAdData data, ADParam param) {
        renderView(data);
        int screenWidth = DeviceUtil.getDisplaySize(getContext()).getWidth();
        int width = number(param.getValue("width"));
        int height = number(param.getValue("height"));
        int x = number(param.getValue("x"));
        int y = number(param.getValue("y"));
        // On a screen 1080 px wide, width "0" gives 1080 and height "0" gives 1080 × 56 / 100 =
        // 604. A value of -1 stays -1, which equals MATCH_PARENT.
        LayoutParams layoutParams = new LayoutParams(width == -1 || width > 0 ? width : screenWidth,
                height == -1 || height > 0 ? height : screenWidth * 56 / 100);
        // The view wraps its content only when all four are -1; a lone -1 size keeps MATCH_PARENT.
        if (x == -1 && y == -1 && width == -1 && height == -1) {
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        layoutParams.setMargins(x, y, -1, -1);
        setLayoutParams(layoutParams);
    }

    private static int number(String value) {
        // Text that is not a whole number throws NumberFormatException out of the render call.
        return value.length() > 0 ? Integer.parseInt(value) : -1;
    }
}
