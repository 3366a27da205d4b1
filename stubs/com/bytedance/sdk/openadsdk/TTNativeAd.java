// Stand-in for the openadsdk ad SDK (com.bytedance.sdk.openadsdk): a plain replacement that lets the
// project's code run. An app replaces it with the real SDK.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad made from the slot. Its URLs name no file, so nothing is downloaded; it has no logo
 * bitmap, since the stand-in draws nothing.
 */
public class TTNativeAd {
    protected final Context context;
    public final AdSlot slot;
    public String title;
    public String description;
    public TTImage icon;
    public List<TTImage> imageList = new ArrayList<>();
    public TTAdDislike dislike = new TTAdDislike();
    public TTAppDownloadListener downloadListener;
    public AdInteractionListener interactionListener;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public TTNativeAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        title = "title of " + slot.codeId;
        description = "description of " + slot.codeId;
        icon = new TTImage(100, 100, "file:///ad/" + slot.codeId + "/icon.png");
        boolean sized = slot.imageWidth > 0 && slot.imageHeight > 0;
        imageList.add(new TTImage(sized ? slot.imageWidth : 690, sized ? slot.imageHeight : 388, "file:///ad/" + slot.codeId + "/image.png"));
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        // A fixed label; the real SDK returns the ad's own button text.
        return "open";
    }

    public TTImage getIcon() {
        return icon;
    }

    public List<TTImage> getImageList() {
        return imageList;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return dislike;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** Reports the show once the main thread is free, and a click on any click view. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        interactionListener = listener;
        // creativeViews get no listener, so onAdCreativeClick never fires here, while the real SDK
        // reports clicks on them through it.
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
    }
}
