// Stand-in for the openadsdk ad SDK (com.bytedance.sdk.openadsdk): a plain replacement that lets the
// project's code run. An app replaces it with the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Answers each load after the call returns, on the main thread: with one ad made from the slot, or
 * with onError when the slot names no code id. Nothing is drawn or downloaded.
 */
public class TTAdNative {
    /**
     * The next load's answer, set by a test: a list of ads (possibly empty) or an error message.
     * Taken by the next load; without it the answer comes from the slot.
     */
    public static Object nextAnswer;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CommonListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener extends CommonListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeAdListener extends CommonListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FullScreenVideoAdListener extends CommonListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener extends CommonListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener, s -> new TTNativeExpressAd(context, s), listener::onNativeExpressAdLoad);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        // Answers exactly as a banner load does, with the same ad type and view; the real SDK
        // loads an interstitial express ad here.
        loadBannerExpressAd(slot, listener);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(slot, listener, s -> new TTFeedAd(context, s), listener::onFeedAdLoad);
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        answer(slot, listener, s -> new TTNativeAd(context, s), listener::onNativeAdLoad);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener, TTFullScreenVideoAd::new, ads -> {
            // onFullScreenVideoCached follows straight after the load with no video fetched, while
            // the real SDK calls it once the video is downloaded.
            listener.onFullScreenVideoAdLoad(ads.get(0));
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener, TTRewardVideoAd::new, ads -> {
            listener.onRewardVideoAdLoad(ads.get(0));
            listener.onRewardVideoCached();
        });
    }

    /** The stand-in answers at once, so the timeout never runs out. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        answer(slot, listener, s -> new TTSplashAd(context, s), ads -> listener.onSplashAdLoad(ads.isEmpty() ? null : ads.get(0)));
    }

    @SuppressWarnings("unchecked")
    private <T> void answer(AdSlot slot, CommonListener listener, Function<AdSlot, T> make, Consumer<List<T>> load) {
        Object answer = nextAnswer;
        nextAnswer = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer instanceof String) {
                listener.onError(-1, (String) answer);
            } else if (answer != null) {
                load.accept((List<T>) answer);
            } else if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(40004, "code id is empty");
            } else {
                load.accept(Collections.singletonList(make.apply(slot)));
            }
        });
    }

    /** A plain view of the given size in pixels, where the real SDK draws the ad. */
    static View adView(Context context, int width, int height) {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
