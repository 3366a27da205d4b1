// Stand-in for the openadsdk ad SDK (com.bytedance.sdk.openadsdk): a plain replacement that lets the
// project's code run. An app replaces it with the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
