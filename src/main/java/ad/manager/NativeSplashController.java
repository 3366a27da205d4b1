/*
 * Builds a splash screen from native ad data that is already loaded. It inflates a splash layout,
 * adds it over the container's activity, renders a NativeAdView from the data into the layout's
 * splash_container frame, and registers the layout with the data. getInstance gives one lazily
 * created shared controller, which keeps no state of its own.
 */
package ad.manager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeAdView;
import com.brilavan.core.common.ui.UIConmentUtil;
import com.brilavan.mediation.ad.headline.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows native ad data as a full-screen splash.
 */
public class NativeSplashController {
    public static NativeSplashController instance;

    public static NativeSplashController getInstance() {
        if (instance == null) {
            instance = new NativeSplashController();
        }
        return instance;
    }

    /**
     * Registers the view through the data, so the network reports its show and clicks. The close
     * control takes the splash off the screen and closes the param.
     */
    public void showSplash(ADContainer adContainer, final ADParam param, NativeAdData data) {
        final RelativeLayout splashLayout = (RelativeLayout) View.inflate(adContainer.getActivity(), R.layout.activity_splash_headline, null);
        // The type "splash" is not "banner", and a view inflated with a null root has no layout
        // params, so it fills the activity's content.
        adContainer.addADView(splashLayout, "splash");
        NativeAdView adView = new NativeAdView(adContainer.getActivity());
        adView.renderView(data);
        adView.setClickCloseListener(new NativeAdView.CloseClickListener() {
            @Override
            public void closeClicked() {
                UIConmentUtil.removeView(splashLayout);
                param.setStatusClosed();
            }
        });
        ((FrameLayout) splashLayout.findViewById(R.id.splash_container)).addView(adView);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        // The whole splash layout is registered, with only the ad view as a click view and no
        // layout params.
        data.registerView(splashLayout, clickViews, null);
    }
}
