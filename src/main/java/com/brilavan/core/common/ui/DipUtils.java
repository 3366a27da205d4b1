/*
 * At density 2.75, dip2px turns 40 into 110 (110 + 0.5, truncated) and px2dip turns 100 into 36
 * (36.36 + 0.5, truncated).
 */
package com.brilavan.core.common.ui;

import android.content.Context;

/**
 * Converts between dp and pixels with the display density, rounded.
 */
public class DipUtils {
    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
