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
     * Reads width, height, x and y as AdViewManager.showMsgView does: an empty size is -1, zero or
     * less takes the screen width (the height 56% of it), x and y become the left and top margins,
     * and all four -1 wrap the content.
     */
    public void renderView(NativeAdData data, ADParam param) {
        renderView(data);
        int screenWidth = DeviceUtil.getDisplaySize(getContext()).getWidth();
        LayoutParams layoutParams = new LayoutParams(size(param.getValue("width"), screenWidth), size(param.getValue("height"), screenWidth * 56 / 100));
        int x = size(param.getValue("x"), 0);
        int y = size(param.getValue("y"), 0);
        if (x == -1 && y == -1 && layoutParams.width == -1 && layoutParams.height == -1) {
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        layoutParams.setMargins(x, y, -1, -1);
        setLayoutParams(layoutParams);
    }

    private static int size(String value, int fallback) {
        if (value.length() == 0) {
            return -1;
        }
        return Integer.parseInt(value) > 0 ? Integer.parseInt(value) : fallback;
    }
}
