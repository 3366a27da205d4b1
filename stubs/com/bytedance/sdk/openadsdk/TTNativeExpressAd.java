// Stand-in for the openadsdk ad SDK (com.bytedance.sdk.openadsdk): a plain replacement that lets the
// project's code run. An app replaces it with the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * An express ad: render() gives a plain view of the slot's express size (in dp; a height of 0 takes
 * the image height). The listeners are kept for whoever plays the user.
 */
public class TTNativeExpressAd {
    public final AdSlot slot;
    public final View view;
    public ExpressAdInteractionListener listener;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        this.view = TTAdNative.adView(context, TTAdNative.dp(context, slot.expressWidth), TTAdNative.dp(context, renderedHeight()));
    }

    private float renderedHeight() {
        return slot.expressHeight > 0 ? slot.expressHeight : slot.imageHeight;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener interactionListener) {
        listener = interactionListener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // The activity is ignored and no dislike dialog is tied to the ad; the callback is only
        // kept.
        dislikeCallback = callback;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(view, slot.expressWidth, renderedHeight()));
    }

    public void showInteractionExpressAd(Activity activity) {
        // Only reports the show; the real SDK displays the ad as a dialog over the activity.
        listener.onAdShow(view, 1);
    }
}
