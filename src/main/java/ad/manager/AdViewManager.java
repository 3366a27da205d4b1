/*
 * Loads and displays banner, interstitial, message-banner, splash and reward-video ads through the
 * ad SDK, and reports each step to the ADParam that describes the slot. Most kinds follow a load,
 * show, close path. A load method builds an AdSlot and, on success, stores the ad or its rendered
 * view in a SparseArray keyed by param.getId(). The show method fetches that entry, attaches it to
 * the container's activity and usually removes it. The close method removes views and marks the
 * param closed. Banners differ: they render and attach straight from the load callback. Screen
 * size, the last message-banner size, its rendered height and the reward flag are instance fields
 * shared across calls, so later requests depend on earlier ones.
 */
package ad.manager;

import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.ui.DipUtils;
import com.brilavan.core.common.ui.UIConmentUtil;
import com.brilavan.core.common.utils.DeviceUtil;
import com.brilavan.core.common.utils.Size;
import com.brilavan.mediation.ad.headline.R;

import java.util.List;

public class AdViewManager {
    /**
     * Pixel size last set by showMsgView from the "width" and "height" values. The value -1 means
     * it was never set. loadMsgBanner reuses the width when no positive size is configured.
     */
    public int bannerHeight = -1;
    public int bannerWidth = -1;
    /**
     * Counts loadRewardVideo calls. Only the call that raises it to 1 is deferred to measure the
     * screen.
     */
    public int loadAttempts = 0;
    public int screenHeight;
    public int screenWidth;
    /**
     * Loaded splash ads keyed by param id. loadSplash fills it, and showSplash removes each entry
     * after handing it off.
     */
    public SparseArray<TTSplashAd> splashAds = new SparseArray<>();
    /**
     * Filled by ExpressInteractionListener when an interstitial renders, and emptied for that id
     * by closeInteraction.
     */
    public SparseArray<TTNativeExpressAd> interactionAds = new SparseArray<>();
    /**
     * Per interstitial id, this is FALSE after render and TRUE once shown. The dismiss callback
     * reads it to decide whether the open succeeded.
     */
    public SparseArray<Boolean> dismissFlags = new SparseArray<>();
    /**
     * Banner views on screen, kept so that closeBanner can detach them.
     */
    public SparseArray<View> bannerViews = new SparseArray<>();
    /**
     * Rendered message-banner views waiting for showMsgView, which takes each one out.
     */
    public SparseArray<View> msgViews = new SparseArray<>();
    /**
     * Pixel height of the last rendered message banner, used to cap the shown height. It stays -1
     * until one renders.
     */
    public int bannerMaxHeight = -1;
    public SparseArray<TTNativeExpressAd> msgAds = new SparseArray<>();
    /**
     * Cleared after the first message banner receives its close and logo icons, so later message
     * banners are shown without them.
     */
    public boolean showCloseButton = true;
    /**
     * Wrapper layouts currently added for message banners, removed by closeMsgView.
     */
    public SparseArray<RelativeLayout> msgContainers = new SparseArray<>();
    /**
     * One flag shared by every reward ad. It is set by video completion or reward verification and
     * cleared only when a rewarded video closes.
     */
    public boolean rewardVerified = false;
    public SparseArray<TTRewardVideoAd> rewardAds = new SparseArray<>();

    /**
     * Fills screenWidth and screenHeight from the application's display size. The loaders call it
     * first because interstitial, message-banner, splash and reward sizes are derived from these
     * fields.
     */
    public void updateScreenSize() {
        Size displaySize = DeviceUtil.getDisplaySize(SDKManager.getInstance().getApplication());
        this.screenWidth = displaySize.getWidth();
        this.screenHeight = displaySize.getHeight();
    }

    /**
     * Detaches the stored banner view and forgets it. It runs when the user dislikes the banner.
     */
    public void closeBanner(final ADParam param) {
        UIConmentUtil.removeView(this.bannerViews.get(param.getId()));
        this.bannerViews.remove(param.getId());
        param.setStatusClosed();
    }

    /**
     * Requests one banner, renders it and adds it to the layout only in onRenderSuccess. A missing
     * container or activity fails at once, before any request is made.
     */
    public void loadBanner(final ADParam param, final ADContainer adContainer) {
        if (adContainer == null || adContainer.getActivity() == null) {
            param.openFail("", "adContainer is null");
            return;
        }
        DisplayMetrics displayMetrics = SDKManager.getInstance().getApplication().getResources().getDisplayMetrics();
        float density = SDKManager.getInstance().getApplication().getResources().getDisplayMetrics().density;
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(SDKManager.getInstance().getApplication());
        // The accepted width is the full screen width in dp, rounded to nearest, by a fixed height
        // of 50 dp. For example, 1080 px at density 3.0 gives 360 + 0.5, which is truncated to 360
        // dp.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(param.getCode()).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize((int) ((displayMetrics.widthPixels / density) + 0.5d), 50.0f).setImageAcceptedSize(640, 100).build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                param.openFail(String.valueOf(code), message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    param.openFail("", "Data list is null");
                } else if (SDKManager.getInstance().isBannerActivityChanged()) {
                    param.openFail("", " current activity is changed");
                } else {
                    param.onDataLoaded();
                    // A banner closed while it was loading is not rendered, although onDataLoaded
                    // has already been reported.
                    if (param.getStatus() != ADParam.ADItemStaus_Closed) {
                        TTNativeExpressAd tTNativeExpressAd = list.get(0);
                        bindAdListeners(tTNativeExpressAd, param, adContainer);
                        tTNativeExpressAd.render();
                    }
                }
            }
        });
    }

    /**
     * Wires the render and dislike callbacks of a loaded banner. Render success is the only point
     * where the view enters the layout and bannerViews.
     */
    private void bindAdListeners(TTNativeExpressAd tTNativeExpressAd, final ADParam param, final ADContainer adContainer) {
        tTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                param.onClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                param.onADShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                param.openFail(String.valueOf(code), msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // A close can arrive between render() and its result. In that case the rendered
                // view is discarded without being added.
                if (param.getStatus() == ADParam.ADItemStaus_Closed) {
                    return;
                }
                if (SDKManager.getInstance().isBannerActivityChanged()) {
                    param.openFail("", " current activity is changed");
                    return;
                }
                // Used only when no container is given.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                if (adContainer != null) {
                    adContainer.addADView(view, "banner");
                } else {
                    SDKManager.getInstance().getCurrentActivity().addContentView(view, layoutParams);
                }
                param.openSuccess();
                // Recorded after openSuccess so that closeBanner can find and remove the view
                // later.
                AdViewManager.this.bannerViews.put(param.getId(), view);
            }
        });
        // A refusal and a chosen dislike reason both close the banner. Cancel leaves it on screen.
        tTNativeExpressAd.setDislikeCallback(adContainer.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onRefuse() {
                AdViewManager.this.closeBanner(param);
            }

            @Override
            public void onSelected(int position, String value) {
                AdViewManager.this.closeBanner(param);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Forgets the loaded interstitial so it cannot be shown again, and marks the param closed. No
     * view is removed here.
     */
    public void closeInteraction(final ADParam param) {
        this.interactionAds.remove(param.getId());
        param.setStatusClosed();
    }

    /**
     * Shows the interstitial that render success stored. A missing ad or activity fails the open
     * with a reason. A shown ad returns early, and its success is reported later from the dismiss
     * callback in ExpressInteractionListener.
     */
    public void showInteraction(final ADParam param, ADContainer adContainer) {
        String failMessage;
        TTNativeExpressAd tTNativeExpressAd = this.interactionAds.get(param.getId());
        if (tTNativeExpressAd == null) {
            failMessage = "expressAd is null";
        } else if (adContainer == null || adContainer.getActivity() == null) {
            failMessage = "container is null or activity is null";
        } else {
            tTNativeExpressAd.showInteractionExpressAd(adContainer.getActivity());
            tTNativeExpressAd.setDislikeCallback(adContainer.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onRefuse() {
                    AdViewManager.this.closeInteraction(param);
                }

                @Override
                public void onSelected(int position, String value) {
                    AdViewManager.this.closeInteraction(param);
                }
            });
            return;
        }
        param.openFail("", failMessage);
    }

    /**
     * Marks the param closed first, then removes the wrapper that showMsgView added.
     */
    public void closeMsgView(final ADParam param) {
        param.setStatusClosed();
        UIConmentUtil.removeView(this.msgContainers.get(param.getId()));
        this.msgContainers.remove(param.getId());
    }

    /**
     * Places the rendered message-banner view into an inflated wrapper over the activity content.
     * Width, height, x and y come from the param values in pixels. Width and height are also
     * stored in bannerWidth and bannerHeight, so later shows and loads reuse them.
     */
    public void showMsgView(final ADParam param, final ADContainer adContainer) {
        if (adContainer == null || adContainer.getActivity() == null) {
            param.openFail("", "adContainer is null");
            return;
        }
        final TTNativeExpressAd tTNativeExpressAd = this.msgAds.get(param.getId());
        if (tTNativeExpressAd != null) {
            // The dislike callback is attached only when the loaded ad is still stored. A refusal
            // or chosen reason closes the wrapper.
            tTNativeExpressAd.setDislikeCallback(adContainer.getActivity(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onRefuse() {
                    AdViewManager.this.closeMsgView(param);
                }

                @Override
                public void onSelected(int position, String value) {
                    AdViewManager.this.closeMsgView(param);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String value = param.getValue("width");
        // An empty width keeps the previous bannerWidth. Zero or a negative number means the full
        // screen width, so "0" on a 1080 px screen gives 1080. Non-numeric text makes
        // Integer.parseInt throw.
        if (value.length() > 0) {
            this.bannerWidth = Integer.parseInt(value) > 0 ? Integer.parseInt(value) : this.screenWidth;
        }
        layoutParams.width = this.bannerWidth;
        String value2 = param.getValue("height");
        // Zero or a negative height falls back to 56% of the screen width. A 1080 px width gives
        // 60480 / 100 = 604 px.
        if (value2.length() > 0) {
            this.bannerHeight = Integer.parseInt(value2) > 0 ? Integer.parseInt(value2) : (this.screenWidth * 56) / 100;
        }
        // A width or height still at -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so an unset
        // size fills the parent.
        layoutParams.height = this.bannerHeight;
        // Never taller than the height the ad was rendered at
        if (this.bannerMaxHeight != -1 && layoutParams.height >= this.bannerMaxHeight) {
            layoutParams.height = this.bannerMaxHeight;
        }
        // An empty x or y is -1, as an empty size is when nothing was set before.
        int x = param.getValue("x").length() > 0 ? Integer.parseInt(param.getValue("x")) : -1;
        int y = param.getValue("y").length() > 0 ? Integer.parseInt(param.getValue("y")) : -1;
        // The wrapper wraps its content only when position and both sizes are all unset. If any of
        // them is given, the -1 values stay as MATCH_PARENT.
        if (x == -1 && y == -1 && this.bannerWidth == -1 && this.bannerHeight == -1) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // x and y become the left and top margins of the wrapper.
        layoutParams.setMargins(x, y, -1, -1);
        // The view is taken out of msgViews before the null check. Each rendered view is therefore
        // shown at most once, and a second show fails with "Msg view is null".
        View view = this.msgViews.get(param.getId());
        this.msgViews.remove(param.getId());
        if (view != null) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(SDKManager.getInstance().getApplication()).inflate(R.layout.tt_native_m_msg, null);
            FrameLayout frameLayout = relativeLayout.findViewById(R.id.fl_ad_container);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.setMargins(-1, -1, -1, -1);
            frameLayout.setLayoutParams(layoutParams2);
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.gravity = Gravity.CENTER;
            // The ad view is centred inside the inflated frame, and the icons are layered above
            // it.
            frameLayout.addView(view, layoutParams3);
            if (this.showCloseButton) {
                ImageView imageView = new ImageView(SDKManager.getInstance().getApplication());
                imageView.setImageResource(R.drawable.tt_close);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(DipUtils.dip2px(SDKManager.getInstance().getApplication(), 18.0f), DipUtils.dip2px(SDKManager.getInstance().getApplication(), 18.0f));
                layoutParams4.topMargin = DipUtils.dip2px(SDKManager.getInstance().getApplication(), 3.0f);
                layoutParams4.rightMargin = DipUtils.dip2px(SDKManager.getInstance().getApplication(), 3.0f);
                // Top-right corner, 18 dp square with 3 dp margins.
                layoutParams4.gravity = Gravity.TOP | Gravity.RIGHT;
                frameLayout.addView(imageView, layoutParams4);
                // Tapping the close icon closes the whole wrapper, just as a dislike does.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        AdViewManager.this.closeMsgView(param);
                    }
                });
                // A second 18 dp icon is placed in the bottom-left corner of the same frame.
                ImageView imageView2 = new ImageView(SDKManager.getInstance().getApplication());
                imageView2.setImageResource(R.drawable.tt_logo);
                imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(DipUtils.dip2px(SDKManager.getInstance().getApplication(), 18.0f), DipUtils.dip2px(SDKManager.getInstance().getApplication(), 18.0f));
                layoutParams5.topMargin = DipUtils.dip2px(SDKManager.getInstance().getApplication(), 3.0f);
                layoutParams5.rightMargin = DipUtils.dip2px(SDKManager.getInstance().getApplication(), 3.0f);
                layoutParams5.gravity = Gravity.BOTTOM | Gravity.LEFT;
                frameLayout.addView(imageView2, layoutParams5);
                this.showCloseButton = false;
            }
            // The wrapper is added with the computed size and margins, then recorded so that
            // closeMsgView can remove it.
            adContainer.getActivity().addContentView(relativeLayout, layoutParams);
            param.openSuccess();
            this.msgContainers.put(param.getId(), relativeLayout);
            return;
        }
        param.openFail("", "Msg view is null");
    }

    /**
     * Marks the param closed and leaves dismissal of the splash view to the SplashAdManager
     * singleton.
     */
    public void closeSplash(ADParam param) {
        param.setStatusClosed();
        SplashAdManager.getInstance().dismiss();
    }

    /**
     * Hands the loaded splash ad to SplashAdManager and then drops it from splashAds, so each load
     * is shown once. A missing ad returns without reporting anything.
     */
    public void showSplash(ADParam param, ADContainer adContainer) {
        if (adContainer == null || adContainer.getActivity() == null) {
            param.openFail("", "adContainer is null");
            return;
        }
        TTSplashAd tTSplashAd = this.splashAds.get(param.getId());
        if (tTSplashAd != null) {
            SplashAdManager.getInstance().showAd(adContainer, tTSplashAd, param);
            this.splashAds.remove(param.getId());
        }
    }

    /**
     * Requests an interstitial that is 80% of the screen width, converted to dp, with height 0.
     * For example, 1080 px becomes 864 px before conversion. The result goes to
     * InteractionAdLoader together with this manager and the param.
     */
    public void loadInteraction(ADParam param) {
        updateScreenSize();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(SDKManager.getInstance().getApplication());
        AdSlot adSlot = new AdSlot.Builder().setCodeId(param.getCode()).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(DipUtils.px2dip(SDKManager.getInstance().getApplication(), (int) (this.screenWidth * 0.8d)), 0.0f).build();
        adNative.loadInteractionExpressAd(adSlot, new InteractionAdLoader(this, param));
    }

    /**
     * Requests one message banner and renders it, storing the ad and, once rendered, its view for
     * showMsgView. The dp size is chosen in order: the configured width and height when both are
     * positive, else the last shown width, else the current window width.
     */
    public void loadMsgBanner(final ADParam param) {
        updateScreenSize();
        // The window width is read from the current activity, so an activity must be present when
        // this runs.
        WindowManager windowManager = SDKManager.getInstance().getCurrentActivity().getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int windowWidth = displayMetrics.widthPixels;
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(SDKManager.getInstance().getApplication());
        AdSlot.Builder slotBuilder = new AdSlot.Builder().setCodeId(param.getCode()).setSupportDeepLink(true).setAdCount(1);
        String value = param.getValue("width");
        String value2 = param.getValue("height");
        // Size from the configured width/height, else the last shown size, else the screen width
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(value2)) {
            int width = Integer.parseInt(value);
            int height = Integer.parseInt(value2);
            if (width > 0 && height > 0) {
                slotBuilder.setExpressViewAcceptedSize(DipUtils.px2dip(SDKManager.getInstance().getApplication(), width), DipUtils.px2dip(SDKManager.getInstance().getApplication(), height)).setImageAcceptedSize(DipUtils.px2dip(SDKManager.getInstance().getApplication(), width), DipUtils.px2dip(SDKManager.getInstance().getApplication(), height));
            } else {
                if (this.bannerWidth != -1 && this.bannerHeight != -1) {
                    // The image height is derived from the last shown width: dp width times 0.56,
                    // truncated, then times 2/3. For example, 360 dp gives 201.6, then 201, then
                    // 402 / 3 = 134.
                    slotBuilder.setExpressViewAcceptedSize(DipUtils.px2dip(SDKManager.getInstance().getApplication(), this.bannerWidth), 0.0f).setImageAcceptedSize(DipUtils.px2dip(SDKManager.getInstance().getApplication(), this.bannerWidth), (int) (DipUtils.px2dip(SDKManager.getInstance().getApplication(), this.bannerWidth) * 0.56d) * 2 / 3);
                } else {
                    // From the window width, the image height is dp width times 0.57, truncated.
                    // For example, 360 dp gives 205.2, which becomes 205.
                    slotBuilder.setExpressViewAcceptedSize(DipUtils.px2dip(SDKManager.getInstance().getApplication(), windowWidth), 0.0f).setImageAcceptedSize(DipUtils.px2dip(SDKManager.getInstance().getApplication(), windowWidth), (int) (DipUtils.px2dip(SDKManager.getInstance().getApplication(), windowWidth) * 0.57d));
                }
            }
        } else if (this.bannerWidth != -1 && this.bannerHeight != -1) {
            slotBuilder.setExpressViewAcceptedSize(DipUtils.px2dip(SDKManager.getInstance().getApplication(), this.bannerWidth), 0.0f).setImageAcceptedSize(DipUtils.px2dip(SDKManager.getInstance().getApplication(), this.bannerWidth), (int) (DipUtils.px2dip(SDKManager.getInstance().getApplication(), this.bannerWidth) * 0.56d) * 2 / 3);
        } else {
            slotBuilder.setExpressViewAcceptedSize(DipUtils.px2dip(SDKManager.getInstance().getApplication(), windowWidth), 0.0f).setImageAcceptedSize(DipUtils.px2dip(SDKManager.getInstance().getApplication(), windowWidth), (int) (DipUtils.px2dip(SDKManager.getInstance().getApplication(), windowWidth) * 0.57d));
        }
        adNative.loadBannerExpressAd(slotBuilder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                param.openFail(String.valueOf(code), message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // onDataLoaded is reported before the list is checked. An empty result therefore
                // reports data loaded and then a load failure.
                param.onDataLoaded();
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    final TTNativeExpressAd tTNativeExpressAd = list.get(0);
                    tTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            param.onClicked();
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            param.onADShow();
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            // A render failure drops the ad, so showMsgView finds neither a view
                            // nor an ad to attach a dislike callback to.
                            param.setStatusLoadFail(String.valueOf(code), msg);
                            AdViewManager.this.msgAds.remove(param.getId());
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            param.setStatusLoadSuccess();
                            // The rendered height in dp is converted back to pixels and caps the
                            // height of later shows.
                            AdViewManager.this.bannerMaxHeight = DipUtils.dip2px(SDKManager.getInstance().getApplication(), height);
                            AdViewManager.this.msgViews.put(param.getId(), view);
                        }
                    });
                    tTNativeExpressAd.render();
                    // The ad is stored right after render() is requested, before its result
                    // arrives. showMsgView uses it only to attach the dislike callback.
                    AdViewManager.this.msgAds.put(param.getId(), tTNativeExpressAd);
                    return;
                }
                param.setStatusLoadFail("", "Data list is null");
            }
        });
    }

    /**
     * Requests a splash ad with a 5000 ms timeout and stores it in splashAds for showSplash.
     * Landscape asks for an image the size of the measured screen, and portrait for a fixed 1080
     * by 1920.
     */
    public void loadSplash(final ADParam param) {
        updateScreenSize();
        // Ad orientation 2 is landscape. Anything else is treated as portrait (1).
        int orientation = SDKManager.getInstance().getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(SDKManager.getInstance().getApplication());
        AdSlot.Builder slotBuilder = new AdSlot.Builder().setCodeId(param.getCode()).setSupportDeepLink(true);
        if (orientation == 2) {
            slotBuilder.setOrientation(2).setImageAcceptedSize(this.screenWidth, this.screenHeight);
        } else {
            slotBuilder.setOrientation(1).setImageAcceptedSize(1080, 1920);
        }
        adNative.loadSplashAd(slotBuilder.build(), new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                param.setStatusLoadFail(String.valueOf(code), message);
            }

            @Override
            @MainThread
            public void onTimeout() {
                param.setStatusLoadFail("", "time out");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd tTSplashAd) {
                if (tTSplashAd == null) {
                    param.setStatusLoadFail("", "ttSplashAd is null");
                    return;
                }
                // The ad is stored before the status changes, so it is already in splashAds when
                // the param turns to load success.
                AdViewManager.this.splashAds.put(param.getId(), tTSplashAd);
                param.onDataLoaded();
                param.setStatusLoadSuccess();
            }
        }, 5000);
    }

    public void closeRewardVideo(ADParam param) {
    }

    /**
     * Shows a loaded reward video. If the ad is missing, it returns without reporting anything; a
     * loaded ad with no activity fails the open.
     */
    public void showRewardVideo(final ADParam param, ADContainer adContainer) {
        final TTRewardVideoAd tTRewardVideoAd = this.rewardAds.get(param.getId());
        if (tTRewardVideoAd == null || adContainer == null || adContainer.getActivity() == null) {
            if (tTRewardVideoAd != null) {
                param.openFail("", "adContainer is null");
            }
            return;
        }
        // Success is reported only on close. At that point rewardVerified must have been set by
        // completion or by reward verification.
        tTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            // Set when a skip has reported the failure.
            boolean skipFailed;

            @Override
            public void onAdShow() {
                param.onADShow();
            }

            @Override
            public void onAdVideoBarClick() {
                // For interaction type 3, a short toast is shown before the click is reported.
                if (tTRewardVideoAd.getInteractionType() == 3) {
                    Toast.makeText(SDKManager.getInstance().getApplication(), "正在跳转...", Toast.LENGTH_SHORT).show();
                }
                param.onClicked();
            }

            @Override
            public void onAdClose() {
                // The shared flag is cleared after a rewarded close so the next video starts
                // unverified. A close after a reported skip reports nothing more.
                if (AdViewManager.this.rewardVerified) {
                    param.openSuccess();
                    AdViewManager.this.rewardVerified = false;
                } else if (!skipFailed) {
                    param.openFail("", "Video is not Reward");
                }
                param.setStatusClosed();
                // The ad is removed so each loaded video is shown once and a new load is needed.
                AdViewManager.this.rewardAds.remove(param.getId());
            }

            @Override
            public void onVideoComplete() {
                // Completion marks the reward as earned. onRewardVerify overwrites the flag with
                // its own result, so whichever of the two callbacks runs last decides it.
                AdViewManager.this.rewardVerified = true;
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                AdViewManager.this.rewardVerified = rewardVerify;
            }

            @Override
            public void onSkippedVideo() {
                // A skip before verification reports the failure here, so onAdClose does not report
                // it again.
                if (!AdViewManager.this.rewardVerified) {
                    param.openFail("", "Video skip");
                    skipFailed = true;
                    Toast.makeText(SDKManager.getInstance().getApplication(), "视频跳过没有奖励哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tTRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onIdle() {
            }
        });
        tTRewardVideoAd.showRewardVideoAd(adContainer.getActivity());
    }

    public void markLoadSuccess(ADParam param) {
        param.setStatusLoadSuccess();
    }

    /**
     * The first call only measures the screen and reschedules itself. new Handler() binds to the
     * calling thread's Looper, so the first call must come from a thread that has one. For
     * example, call 1 sets loadAttempts to 1 and returns; 2000 ms later call 2 sees 2 and loads.
     * Every later call loads at once.
     */
    public void loadRewardVideo(final ADParam param) {
        this.loadAttempts++;
        // The first request only measures the screen and retries after a short delay
        if (this.loadAttempts == 1) {
            updateScreenSize();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdViewManager.this.loadRewardVideo(param);
                }
            }, 2000);
            return;
        }
        int orientation = SDKManager.getInstance().getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
        // Orientation follows the current configuration, as in loadSplash, and the image size is
        // the measured screen. onRewardVideoAdLoad stores the ad for showRewardVideo, while
        // onRewardVideoCached alone sets load success.
        TTAdSdk.getAdManager().createAdNative(SDKManager.getInstance().getApplication()).loadRewardVideoAd(new AdSlot.Builder().setCodeId(param.getCode()).setSupportDeepLink(true).setExpressViewAcceptedSize(500.0f, 500.0f).setImageAcceptedSize(this.screenWidth, this.screenHeight).setRewardName("金币").setRewardAmount(3).setUserID("user123").setMediaExtra("media_extra").setOrientation(orientation).build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                param.setStatusLoadFail(String.valueOf(code), message);
            }

            @Override
            public void onRewardVideoCached() {
                param.setStatusLoadSuccess();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd tTRewardVideoAd) {
                param.onDataLoaded();
                AdViewManager.this.rewardAds.put(param.getId(), tTRewardVideoAd);
            }
        });
    }
}
