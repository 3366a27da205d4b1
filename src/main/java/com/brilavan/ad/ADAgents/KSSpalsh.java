/*
 * Shows KsAdSDK splash ads in KSSplashActivity, passing the ad through static fields while only
 * the ADParam goes in the Intent. openSlashFragment stores the ad and starts the activity from the
 * application context, which needs FLAG_ACTIVITY_NEW_TASK. openSplash loads a splash ad by code
 * without an ADParam, opens it right away, and reports the load through ADParam.splashTrack.
 */
package com.brilavan.ad.ADAgents;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;

public class KSSpalsh {
    public String TAG = "KuaiShouSpalsh";
    public static String adCode;
    /**
     * Read by KSSplashActivity; each call to openSlashFragment overwrites it.
     */
    public static KsSplashScreenAd ksSplashScreenAd;

    public static void openSlashFragment(KsSplashScreenAd splashScreenAd, ADParam param) {
        ksSplashScreenAd = splashScreenAd;
        Intent intent = new Intent(SDKManager.getInstance().getApplication(), KSSplashActivity.class);
        if (param != null) {
            // A null param, as passed by openSplash, leaves the AD_PARAM extra out of the Intent.
            intent.putExtra("AD_PARAM", param);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SDKManager.getInstance().getApplication().startActivity(intent);
    }


    /**
     * With a null id or appId this does nothing. Otherwise it initializes the SDK if needed and
     * loads a splash ad, which is opened directly on success.
     */
    public void openSplash(final String id, String appId, String appKey) {

        if (id != null && appId != null) {
            // Static, so KSSplashActivity reports against this code. The load callbacks report
            // against their own id.
            adCode = id;
            KSAgent.initKsSDK(SDKManager.getInstance().getApplication(), appId);
            KsScene scene = new KsScene.Builder(Long.parseLong(id)).build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {

                @Override
                public void onError(int i, String s) {
                    ADParam.splashTrack("kuaishou", ADParam.EVENTStatus.LOADFAIL,id);
                    // 当广告数据请求失败时通过此方法回调
                }

                @Override
                public void onRequestResult(int i) {
                }

                @Override
                public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                    if (ksSplashScreenAd != null) {
                        openSlashFragment(ksSplashScreenAd, null);
                        ADParam.splashTrack("kuaishou", ADParam.EVENTStatus.LOADSUCC,id);
                    } else {
                        ADParam.splashTrack("kuaishou", ADParam.EVENTStatus.LOADFAIL,id);
                    }
                }
            });
        }
    }
}
