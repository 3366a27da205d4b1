// Stand-in for the openadsdk ad SDK (com.bytedance.sdk.openadsdk): a plain replacement that lets the
// project's code run. An app replaces it with the real SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * A feed ad; image mode 3 (one large image) unless set otherwise. Its video view is a plain view of
 * the slot's image size.
 */
public class TTFeedAd extends TTNativeAd {
    public int imageMode = 3;
    public VideoAdListener videoAdListener;

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    public TTFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    public int getImageMode() {
        return imageMode;
    }

    public View getAdView() {
        return TTAdNative.adView(context, slot.imageWidth, slot.imageHeight);
    }

    /**
     * Only keeps the listener; no video plays here, so none of its events fire, unlike the real
     * SDK.
     */
    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }
}
