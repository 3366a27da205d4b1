/*
 * Shows a full-screen splash ad by placing the SDK's splash view inside an inflated layout. There
 * are two entry paths: showAd takes an already loaded ad and hands the layout to a caller's
 * container, while openSplash attaches the layout to the current activity and loads its own ad.
 * Both paths reach showSplash, which wires the ad's interaction callbacks, and dismiss, which
 * detaches the layout and reports the close. State is shared through mutable fields: adParam
 * decides whether events go to the caller's ADParam or to static splashTrack calls tagged with
 * adId, and adShown decides whether openSuccess is reported on close.
 */
package ad.manager;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.mediation.ad.headline.R;

public class SplashAdManager {
    /**
     * Assigned by the constructor, so any newly constructed object replaces it; getInstance only
     * creates one when none exists yet.
     */
    public static SplashAdManager instance;
    public FrameLayout splashContainer;
    /**
     * Null means the ad came through openSplash, so callbacks report through static splashTrack
     * with adId instead of through this param.
     */
    public ADParam adParam = null;
    public RelativeLayout splashLayout = null;
    public SplashAdManager() {
        instance = this;
    }

    public static SplashAdManager getInstance() {
        if (instance == null) {
            new SplashAdManager();
        }
        return instance;
    }
    /**
     * Set true when a show starts and reset only by dismiss; nothing in this class reads it.
     */
    public boolean loading = false;
    public String adId = "";
    /**
     * Set by onAdShow; dismiss reads it so that openSuccess is reported there only for an ad that
     * was shown, then clears it.
     */
    public boolean adShown = false;

    public void showAd(ADContainer adContainer, TTSplashAd appOpenAd, final ADParam param) {
        // A layout still on screen from an earlier show is torn down first and its param is
        // closed, so layouts never stack and the earlier caller still receives its close.
        if (splashLayout != null) {
            ViewGroup viewGroup = (ViewGroup) splashLayout.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(splashLayout);
            }
            splashLayout = null;
            if (this.adParam != null) {
                this.adParam.setStatusClosed();
            }
        }
        loading = true;
        adParam = param;
        adShown = false;
        splashLayout =
                (RelativeLayout) View.inflate(SDKManager.getInstance().getApplication(), R.layout.activity_splash_headline,
                        null);
        // Inflated with the application context and no parent, so the caller's container decides
        // where it goes.
        adContainer.addADView(splashLayout,"splash");
        splashContainer = splashLayout.findViewById(R.id.splash_container);
        showSplash(appOpenAd);
    }

    public void openSplash(String id, String appId, String appKey) {
        this.adId = id;
        adParam = null;
        loading = true;
        adShown = false;
        // Reuses a layout already in the activity's content; only when none is found is a new
        // full-screen one inflated and added.
        splashLayout = SDKManager.getInstance().getCurrentActivity().findViewById(R.id.headline_splash_layout);
        if (splashLayout == null) {
            splashLayout = (RelativeLayout) View.inflate(SDKManager.getInstance().getCurrentActivity(), R.layout.activity_splash_headline, null);
            SDKManager.getInstance().getCurrentActivity().addContentView(splashLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        splashContainer = splashLayout.findViewById(R.id.splash_container);
        // Runs before loading so the SDK is set up with appId; appKey is not used here.
        AdInitManager.getInstance().init(appId);
        loadSplashAd(id, SDKManager.getInstance().getCurrentActivity());
    }

    private void loadSplashAd(String codeId, Activity activity) {
        int orientation = activity.getResources().getConfiguration().orientation;
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true);
        // Orientation picks both the ad orientation and the accepted image size, with width and
        // height swapped: 1920x1080 in landscape, 1080x1920 otherwise.
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 2 = horizontal ad orientation
            builder.setOrientation(2)
                    .setImageAcceptedSize(1920, 1080);
        } else {
            // 1 = vertical ad orientation
            builder.setOrientation(1)
                    .setImageAcceptedSize(1080, 1920);
        }
        AdSlot adSlot = builder.build();
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                // Load failure is tracked only on the openSplash path, where adParam is null;
                // dismiss then removes the layout.
                if (adParam == null) {
                    ADParam.splashTrack("headline", ADParam.EVENTStatus.LOADFAIL, adId);
                }
                dismiss();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (adParam == null) {
                    ADParam.splashTrack("headline", ADParam.EVENTStatus.LOADDATA, adId);
                }
                showSplash(ad);
            }


            @MainThread
            @Override
            public void onTimeout() {
                if (adParam == null) {
                    ADParam.splashTrack("headline", ADParam.EVENTStatus.LOADFAIL, adId);
                }
                dismiss();
            }
        }, 5000);
    }
    private void showSplash(TTSplashAd ad) {
        // If the ad is null or the layout is already gone, nothing is shown and dismiss runs
        // directly.
        if (ad != null && splashLayout != null) {
            View splashView = ad.getSplashView();
            splashContainer.setVisibility(View.VISIBLE);
            splashLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps only the newest splash view in the container.
            splashContainer.removeAllViews();
            splashContainer.addView(splashView);
            ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (adParam != null) {
                        adParam.onClicked();
                    } else {
                        ADParam.splashTrack("headline", ADParam.EVENTStatus.CLICKED, adId);
                    }

                }

                @Override
                public void onAdShow(View view, int type) {
                    adShown = true;
                    if (adParam != null) {
                        adParam.onADShow();
                    } else {
                        ADParam.splashTrack("headline", ADParam.EVENTStatus.SHOW, adId);
                    }
                }

                // A shown ad gets its openSuccess from dismiss, so only an unshown one gets it here.
                @Override
                public void onAdSkip() {
                    if (adParam != null && !adShown) {
                        adParam.openSuccess();
                    }
                    dismiss();
                }

                @Override
                public void onAdTimeOver() {
                    if (adParam != null && !adShown) {
                        adParam.openSuccess();
                    }
                    dismiss();
                }

            });
        } else {
            dismiss();
        }
    }

    public void dismiss() {
        // Teardown runs as a posted runnable, and the fields are read when it runs, not when
        // dismiss is called.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (splashLayout != null) {
                    ViewGroup viewGroup = (ViewGroup) splashLayout.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(splashLayout);
                    }
                    splashLayout = null;
                }
                loading = false;

                // If the user skips after onAdShow, adShown is true, so onAdSkip sends nothing and
                // openSuccess is sent here once; a skip before the ad is shown sends it in
                // onAdSkip instead.
                if (adParam != null) {
                    if (adShown) {
                        adParam.openSuccess();
                    }
                    adParam.setStatusClosed();
                }
                // Cleared so the next show starts in the unshown state.
                adShown = false;
            }
        });
    }
}
