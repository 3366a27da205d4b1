/*
 * Holds the fields that a native ad loader fills in: title, description, button text, icon and
 * image URLs, logo bitmap, render type and media view. It also holds the raw network object.
 * NativeAdView.renderView reads these fields to fill its views. Registering views goes through the
 * NativeData base, and the context and ADParam are fixed at construction.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.brilavan.ad.common.ADParam;

import java.util.List;

/**
 * A loaded native ad: what its views show, and the listeners that the app which renders it sets
 * for the network's video and download events (null until it does).
 */
public class NativeAdData extends NativeData {
    /**
     * Callbacks for video playback. getMediaListener returns null until setMediaListener is
     * called, so callers must check it.
     */
    public interface MediaListener {
        void onVideoLoad();

        void onVideoError(int errorCode, String errorMsg);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    public interface DownloadListener {
        void downloadActive(int percent);

        void downloadFailed(int errorCode, String errorMsg);

        void downloadFinished();

        void appInstalled();
    }

    private final Context context;
    private final ADParam param;
    /**
     * The network's own ad object, untyped; a caller must cast it back to whatever type its
     * network stored.
     */
    private Object data;
    private Bitmap adLogo;
    /**
     * Shown by NativeAdView in its title view.
     */
    private String tittle;
    private String desc;
    private String buttonText;
    /**
     * This is a URL, not a bitmap; NativeAdView downloads it on a background thread.
     */
    private String iconBitmapUrl;
    /**
     * One URL per image. NativeAdView lays the images side by side at equal widths, and a null
     * list leaves the media area empty.
     */
    private List<String> imageList;
    private String renderType;
    /**
     * Used only when the render type is "video"; NativeAdView then adds it to its media frame at
     * full size.
     */
    private View mediaView;
    private MediaListener mediaListener;
    private DownloadListener downloadListener;

    public NativeAdData(Context context, ADParam param) {
        this.context = context;
        this.param = param;
    }

    public Context getContext() {
        return context;
    }

    public ADParam getParam() {
        return param;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getIconBitmapUrl() {
        return iconBitmapUrl;
    }

    public void setIconBitmapUrl(String iconBitmapUrl) {
        this.iconBitmapUrl = iconBitmapUrl;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    /** "video", "SignleImg" or "GroupImgs". */
    public String getRenderType() {
        return renderType;
    }

    public void setRenderType(String renderType) {
        // NativeAdView treats any other value, or null, as images.
        this.renderType = renderType;
    }

    public View getMediaView() {
        return mediaView;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public MediaListener getMediaListener() {
        return mediaListener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
