// Stand-in for the openadsdk ad SDK (com.bytedance.sdk.openadsdk): a plain replacement that lets the
// project's code run. An app replaces it with the real SDK.
package com.bytedance.sdk.openadsdk;

/**
 * The dislike dialog. The stand-in draws none: it keeps the callback, so whoever plays the user
 * reports the choice through it.
 */
public class TTAdDislike {
    public DislikeInteractionCallback callback;
    public boolean shown;

    public interface DislikeInteractionCallback {
        default void onSelected(int position, String value) {
        }

        default void onSelected(int position, String value, boolean enforce) {
        }

        void onCancel();

        void onRefuse();
    }

    public void setDislikeInteractionCallback(DislikeInteractionCallback dislikeCallback) {
        callback = dislikeCallback;
    }

    public void showDislikeDialog() {
        shown = true;
    }
}
