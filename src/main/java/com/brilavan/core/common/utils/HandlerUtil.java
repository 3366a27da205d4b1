/*
 * Each call makes a new Handler on the main looper, so the runnable runs after any work already
 * queued there.
 */
package com.brilavan.core.common.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {
    /** Runs the runnable later, on the main thread. */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
