/*
 * Lets the loading network plug in how views are registered. The network sets a RegisterListener,
 * and registerView forwards the layout and click views to it.
 */
package com.brilavan.ad.nat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The base of a native ad record: the network that loaded it registers the views that show it.
 */
public abstract class NativeData {
    public interface RegisterListener {
        void registerAd(ViewGroup layout, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
    }

    private RegisterListener registerListener;

    public void setRegisterListener(RegisterListener listener) {
        registerListener = listener;
    }

    /** Hands the views to the network, which then reports their show and clicks. */
    public void registerView(ViewGroup layout, List<View> clickViews, ViewGroup.LayoutParams layoutParams) {
        // setRegisterListener must come first, because the listener is called without a check. The
        // layout params are cast to FrameLayout.LayoutParams, and a null value passes through.
        registerListener.registerAd(layout, clickViews, (FrameLayout.LayoutParams) layoutParams);
    }
}
