/*
 * Builds its layout in code: a vertical body with a weighted media frame above a row of icon,
 * texts and button, plus logo and close images overlaid in opposite corners. renderView copies a
 * NativeAdData into those views and adds either the video view or a row of images to the media
 * frame. Icon and image bitmaps are fetched by URL on one shared background thread and set on the
 * main thread. A close click goes to onCloseClicked, which subclasses override.
 */
package com.brilavan.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilavan.core.common.ui.DipUtils;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.mediation.ad.headline.R;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a native ad: its media (images, or the video view) over a row of icon, title,
 * description and button, with the ad logo bottom left and a close control top right. The message,
 * plaque and banner views build on it.
 */
public class NativeAdView extends FrameLayout {
    public interface CloseClickListener {
        void closeClicked();
    }

    /**
     * One worker thread serves all instances, so images download one at a time in the order
     * requested; it is never shut down.
     */
    private static final ExecutorService imageLoader = Executors.newSingleThreadExecutor();
    protected final FrameLayout mediaLayout;
    protected final ImageView iconView;
    protected final TextView titleView;
    protected final TextView descView;
    protected final TextView buttonView;
    protected final ImageView logoView;
    protected final ImageView closeView;
    private CloseClickListener closeClickListener;

    public NativeAdView(Context context) {
        super(context);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        mediaLayout = new FrameLayout(context);
        // Height 0 with weight 1 lets the media frame take whatever height the row below leaves.
        body.addView(mediaLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        row.addView(iconView, new LinearLayout.LayoutParams(dp(40), dp(40)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        descView = new TextView(context);
        texts.addView(titleView);
        texts.addView(descView);
        // Zero width with weight 1 gives the texts all the space between the 40 dp icon and the
        // button.
        row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttonView = new TextView(context);
        row.addView(buttonView);
        body.addView(row);
        // The logo and close views are added after the body, so they draw above it.
        addView(body, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        logoView = new ImageView(context);
        // At density 2.75, 18 dp becomes 50 px: 18 × 2.75 + 0.5 = 50, truncated.
        addView(logoView, new LayoutParams(dp(18), dp(18), Gravity.BOTTOM | Gravity.START));
        closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.tt_close);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClicked();
            }
        });
        addView(closeView, new LayoutParams(dp(18), dp(18), Gravity.TOP | Gravity.END));
    }

    public void setClickCloseListener(CloseClickListener listener) {
        closeClickListener = listener;
    }

    /**
     * Subclasses override this to act before the listener runs; with no listener set, a close
     * click does nothing.
     */
    protected void onCloseClicked() {
        if (closeClickListener != null) {
            closeClickListener.closeClicked();
        }
    }

    /**
     * Must run on the main thread because it changes views; a null text clears that text view.
     */
    public void renderView(NativeAdData data) {
        titleView.setText(data.getTittle());
        descView.setText(data.getDesc());
        buttonView.setText(data.getButtonText());
        logoView.setImageBitmap(data.getAdLogo());
        loadImage(iconView, data.getIconBitmapUrl());
        // Only the exact string "video" selects the media view; any other render type falls
        // through to the image list.
        if ("video".equals(data.getRenderType())) {
            mediaLayout.addView(data.getMediaView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else if (data.getImageList() != null) {
            LinearLayout images = new LinearLayout(getContext());
            for (String url : data.getImageList()) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Equal weights split the width evenly, so three images each get a third.
                images.addView(imageView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                loadImage(imageView, url);
            }
            mediaLayout.addView(images, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    /** Loads the image off the main thread; a failed load leaves the place blank. */
    private static void loadImage(final ImageView view, final String url) {
        imageLoader.execute(new Runnable() {
            @Override
            public void run() {
                // A null or malformed URL throws inside the try and is swallowed like a failed
                // download, and the stream is closed either way.
                try (InputStream stream = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    // Views may only be changed on the main thread, hence the hop back; a null
                    // result from decodeStream leaves the view with no bitmap.
                    HandlerUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // Left blank
                }
            }
        });
    }

    protected int dp(float value) {
        return DipUtils.dip2px(getContext(), value);
    }
}
