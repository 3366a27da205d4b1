// Stand-in for the kwad ad SDK (com.kwad.sdk.api), which no registry serves: a plain replacement
// that lets the project's code run. An app replaces it with the real SDK.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A splash ad whose view is a plain view. It reports its show start once the view is made; the
 * listener is kept for whoever plays the user.
 */
public class KsSplashScreenAd {
    public final KsScene scene;
    public SplashScreenAdInteractionListener listener;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    public KsSplashScreenAd(KsScene scene) {
        this.scene = scene;
    }

    public View getView(Context context, SplashScreenAdInteractionListener interactionListener) {
        listener = interactionListener;
        new Handler(Looper.getMainLooper()).post(listener::onAdShowStart);
        return new View(context);
    }
}
