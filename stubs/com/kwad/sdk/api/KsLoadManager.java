// Stand-in for the kwad ad SDK (com.kwad.sdk.api), which no registry serves: a plain replacement
// that lets the project's code run. An app replaces it with the real SDK.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Answers each load after the call returns, on the main thread: with one ad made from the scene,
 * or with onError when the scene's position id is 0 or less. Nothing is drawn or downloaded.
 */
public class KsLoadManager {
    /**
     * The next load's answer, set by a test: a list of ads (possibly empty) or an error message.
     * Taken by the next load; without it the answer comes from the scene.
     */
    public static Object nextAnswer;

    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(scene, listener, KsSplashScreenAd::new, ads -> {
            listener.onRequestResult(ads.size());
            listener.onSplashScreenAdLoad(ads.isEmpty() ? null : ads.get(0));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        answer(scene, listener, KsFullScreenVideoAd::new, ads -> {
            listener.onRequestResult(ads.size());
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, listener, KsRewardVideoAd::new, ads -> {
            listener.onRequestResult(ads.size());
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        answer(scene, listener, KsNativeAd::new, listener::onNativeAdLoad);
    }

    @SuppressWarnings("unchecked")
    private <T> void answer(KsScene scene, ErrorListener listener, Function<KsScene, T> make, Consumer<List<T>> load) {
        Object answer = nextAnswer;
        nextAnswer = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer instanceof String) {
                listener.onError(-1, (String) answer);
            } else if (answer != null) {
                load.accept((List<T>) answer);
            } else if (scene.posId <= 0) {
                listener.onError(40003, "position id is invalid");
            } else {
                // Makes one ad whatever scene.adNum asks for; the real SDK can return up to adNum
                // ads.
                load.accept(Collections.singletonList(make.apply(scene)));
            }
        });
    }
}
