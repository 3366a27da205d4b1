/*
 * Adds a banner render call to NativeAdView that can hide the media frame and the close control.
 * It then registers the whole view with the data as its own click view.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A native banner: a row of icon, title, description and button for a strip at the screen's edge.
 */
public class NativeBannerView extends NativeAdView {
    public NativeBannerView(Context context) {
        super(context);
    }

    /**
     * showImage shows the ad's image above the row; hideClose leaves out the close control. The
     * view registers itself, so the network reports the banner's show and clicks.
     */
    public void renderView(NativeAdData data, boolean showImage, boolean hideClose) {
        renderView(data);
        mediaLayout.setVisibility(showImage ? VISIBLE : GONE);
        // Visibility is set on every call, so a later call can show either part again.
        closeView.setVisibility(hideClose ? GONE : VISIBLE);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(this);
        data.registerView(this, clickViews, null);
    }
}
