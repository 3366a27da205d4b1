/*
 * Renders a native interstitial into a new title-less dialog, sized to the given width and height,
 * and shows it at once.
 */
package com.brilavan.ad.nat;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A native interstitial: it shows itself in a dialog over the activity it was made with.
 */
public class NativePlaqueView extends NativeAdView {
    private Dialog dialog;

    public NativePlaqueView(Context context) {
        super(context);
    }

    public void renderView(NativeAdData data, int width, int height) {
        renderView(data);
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this);
        // The sizes apply to the dialog's window, so -1 (MATCH_PARENT) fills that dimension of the
        // screen.
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }

    /** Takes the dialog off the screen before the listener hears of the close. */
    @Override
    protected void onCloseClicked() {
        // renderView must have run first, since it creates the dialog.
        dialog.dismiss();
        super.onCloseClicked();
    }
}
