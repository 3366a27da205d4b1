// Stand-in for the kwad ad SDK (com.kwad.sdk.api), which no registry serves: a plain replacement
// that lets the project's code run. An app replaces it with the real SDK.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    /** The config of the last init, null before it. */
    public static SdkConfig config;
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        // Always succeeds; the real init can report failure with false.
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
