// Stand-in for the openadsdk ad SDK (com.bytedance.sdk.openadsdk): a plain replacement that lets the
// project's code run. An app replaces it with the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Showing reports onAdShow; the listener is kept for whoever plays the user. */
public class TTFullScreenVideoAd {
    public final AdSlot slot;
    public FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener interactionListener) {
        listener = interactionListener;
    }

    /**
     * Calls onAdShow during the call; the real SDK first opens a full-screen video page.
     */
    public void showFullScreenVideoAd(Activity activity) {
        listener.onAdShow();
    }
}
