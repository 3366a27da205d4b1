// Stand-in for the kwad ad SDK (com.kwad.sdk.api), which no registry serves: a plain replacement
// that lets the project's code run. An app replaces it with the real SDK.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad made from the scene: material type 2 (one image) unless set otherwise. Its URLs name
 * no file, so nothing is downloaded; it has no logo bitmap, since the stand-in draws nothing.
 */
public class KsNativeAd {
    public final KsScene scene;
    /** 1 video, 2 one image, 3 a group of images. */
    public int materialType = 2;
    /** 1 download, 2 a page. */
    public int interactionType = 1;
    public List<KsImage> imageList = new ArrayList<>();
    public KsImage videoCoverImage;
    public KsAppDownloadListener downloadListener;
    public VideoPlayListener videoPlayListener;
    public AdInteractionListener interactionListener;

    public interface VideoPlayListener {
        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayStart();
    }

    public interface AdInteractionListener {
        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onAdShow(KsNativeAd ad);

        void onAdClicked(View view, KsNativeAd ad);
    }

    public KsNativeAd(KsScene scene) {
        this.scene = scene;
        imageList.add(new KsImage(690, 388, "file:///ad/" + scene.posId + "/image.png"));
        videoCoverImage = new KsImage(690, 388, "file:///ad/" + scene.posId + "/cover.png");
    }

    public Bitmap getSdkLogo() {
        return null;
    }

    public String getAppName() {
        return "app of " + scene.posId;
    }

    public String getAdDescription() {
        return "description of " + scene.posId;
    }

    public String getAppIconUrl() {
        return "file:///ad/" + scene.posId + "/icon.png";
    }

    public String getActionDescription() {
        // Null here; the real SDK returns the ad's action text.
        return null;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getMaterialType() {
        return materialType;
    }

    public List<KsImage> getImageList() {
        return imageList;
    }

    public KsImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        // A blank view that plays nothing, with config ignored; the real SDK returns a video
        // player view.
        return new View(context);
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        videoPlayListener = listener;
    }

    /** Reports the show once the main thread is free, and a click on any click view. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        interactionListener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
    }
}
