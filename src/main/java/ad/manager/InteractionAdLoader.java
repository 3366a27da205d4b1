/*
 * Receives the network's answer to an interstitial load and turns it into ADParam events. An error
 * or an empty result marks the load failed. A non-empty result marks data loaded and starts
 * rendering the first express ad, whose events go to an ExpressInteractionListener that holds this
 * loader and that ad.
 */
package ad.manager;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.brilavan.ad.common.ADParam;

import java.util.List;

/**
 * Handles the result of one interstitial request: the first ad is rendered, and its
 * ExpressInteractionListener reports through this loader's param and manager.
 */
public class InteractionAdLoader implements TTAdNative.NativeExpressAdListener {
    public final AdViewManager manager;
    public final ADParam param;

    public InteractionAdLoader(AdViewManager adViewManager, ADParam adParam) {
        this.manager = adViewManager;
        this.param = adParam;
    }

    @Override
    public void onError(int code, String message) {
        // The numeric code becomes text, so 40004 is reported as code=40004.
        param.setStatusLoadFail(String.valueOf(code), message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list == null || list.size() == 0) {
            param.setStatusLoadFail("", "Data list is null");
            return;
        }
        param.onDataLoaded();
        TTNativeExpressAd ad = list.get(0);
        ad.setExpressInteractionListener(new ExpressInteractionListener(this, ad));
        ad.render();
    }
}
