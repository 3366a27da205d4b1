/*
 * Wraps an activity so ad views can be laid over its content. On construction it records that
 * activity in SDKManager as the banner activity, which SDKManager.isBannerActivityChanged later
 * compares with the activity in front.
 */
package com.brilavan.ad.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Made by the app for one of its activities; ad views are added over that activity's content.
 */
public class ADContainer {
    private final Activity activity;

    public ADContainer(Activity activity) {
        this.activity = activity;
        // Banners requested through this container belong to its activity.
        SDKManager.getInstance().bannerActivity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * A "banner" goes full width at the bottom centre; any other type keeps the view's own layout
     * params, or fills the content when it has none.
     */
    public void addADView(View view, String type) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if ("banner".equals(type)) {
            // The view's own layout params are ignored for a banner and replaced by full width and
            // wrapped height.
            FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams = bannerParams;
        } else if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // addContentView places the view on top of what the activity already shows, without
        // replacing it.
        activity.addContentView(view, layoutParams);
    }
}
