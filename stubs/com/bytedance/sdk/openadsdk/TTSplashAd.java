// Stand-in for the openadsdk ad SDK (com.bytedance.sdk.openadsdk): a plain replacement that lets the
// project's code run. An app replaces it with the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A splash ad whose view is a plain view of the slot's image size. It reports its show once its
 * listener is set; the listener is kept for whoever plays the user.
 */
public class TTSplashAd {
    public final AdSlot slot;
    public final View view;
    public AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public TTSplashAd(Context context, AdSlot slot) {
        this.slot = slot;
        this.view = TTAdNative.adView(context, slot.imageWidth, slot.imageHeight);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener interactionListener) {
        listener = interactionListener;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(view, 1));
    }
}
