// Stand-in for the kwad ad SDK (com.kwad.sdk.api), which no registry serves: a plain replacement
// that lets the project's code run. An app replaces it with the real SDK.
package com.kwad.sdk.api;

import android.app.Activity;

/** Showing reports onVideoPlayStart; the listener is kept for whoever plays the user. */
public class KsRewardVideoAd {
    public final KsScene scene;
    public RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    public KsRewardVideoAd(KsScene scene) {
        this.scene = scene;
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener interactionListener) {
        listener = interactionListener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        // Calls onVideoPlayStart during the call; no video plays, so onRewardVerify never fires as
        // it does in the real SDK.
        listener.onVideoPlayStart();
    }
}
