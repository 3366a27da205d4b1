/*
 * Hosts the KsSplashScreenAd kept statically on KSSpalsh and maps its listener callbacks onto
 * ADParam events. Both a show error and the end of the show close the param, when there is one,
 * and then finish the activity.
 */
package com.brilavan.ad.ADAgents;

import android.app.Activity;
import android.os.Bundle;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.brilavan.ad.common.ADParam;

/**
 * Shows the splash ad that KSSpalsh holds, full screen. Its events go through the intent's param,
 * or through ADParam.splashTrack when it has none.
 */
public class KSSplashActivity extends Activity {
    private ADParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the starter put no "AD_PARAM" extra. Every callback then checks it,
        // and only clicks and shows are still tracked, through splashTrack with KSSpalsh.adCode.
        param = (ADParam) getIntent().getSerializableExtra("AD_PARAM");
        // KSSpalsh.ksSplashScreenAd must already be loaded, because the activity takes its view as
        // the whole content.
        setContentView(KSSpalsh.ksSplashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (param != null) {
                    param.onClicked();
                } else {
                    ADParam.splashTrack("kuaishou", ADParam.EVENTStatus.CLICKED, KSSpalsh.adCode);
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                if (param != null) {
                    param.openFail(String.valueOf(code), extra);
                }
                close();
            }

            @Override
            public void onAdShowEnd() {
                if (param != null) {
                    param.openSuccess();
                }
                close();
            }

            @Override
            public void onAdShowStart() {
                if (param != null) {
                    param.onADShow();
                } else {
                    ADParam.splashTrack("kuaishou", ADParam.EVENTStatus.SHOW, KSSpalsh.adCode);
                }
            }

            @Override
            public void onSkippedAd() {
                // A skip counts as a finished show, so it also reports openSuccess and then
                // closes.
                onAdShowEnd();
            }
        }));
    }

    private void close() {
        if (param != null) {
            param.setStatusClosed();
        }
        finish();
    }
}
