// Stand-in for the openadsdk ad SDK (com.bytedance.sdk.openadsdk): a plain replacement that lets the
// project's code run. An app replaces it with the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    /** The config of the last init, null before it. */
    public static TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
