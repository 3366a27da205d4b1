/*
 * Reads the width and height in pixels from the context's resource display metrics into a Size.
 */
package com.brilavan.core.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtil {
    /** The display's size in pixels. */
    public static Size getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
