/*
 * Relays interstitial render, show, click and dismiss events to the loader's param and to the
 * shared AdViewManager state. Render success stores the ad and a FALSE dismiss flag, and show
 * flips the flag to TRUE. Dismiss reports openSuccess only when the flag is TRUE, then clears it
 * and closes through the manager.
 */
package ad.manager;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressInteractionListener implements TTNativeExpressAd.AdInteractionListener {
    public final InteractionAdLoader loader;
    public final TTNativeExpressAd ad;

    public ExpressInteractionListener(InteractionAdLoader interactionAdLoader, TTNativeExpressAd tTNativeExpressAd) {
        this.loader = interactionAdLoader;
        this.ad = tTNativeExpressAd;
    }

    @Override
    public void onAdClicked(View view, int type) {
        this.loader.param.onClicked();
    }

    @Override
    public void onAdDismiss() {
        // Only a shown ad counts as a successful open
        if (this.loader.manager.dismissFlags.get(this.loader.param.getId())) {
            this.loader.param.openSuccess();
        }
        // The flag is cleared before closeInteraction so the id holds no stale state until its
        // next render.
        this.loader.manager.dismissFlags.remove(this.loader.param.getId());
        this.loader.manager.closeInteraction(this.loader.param);
    }

    @Override
    public void onAdShow(View view, int type) {
        this.loader.manager.dismissFlags.put(this.loader.param.getId(), Boolean.TRUE);
        this.loader.param.onADShow();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        this.loader.param.setStatusLoadFail(String.valueOf(code), msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        this.loader.param.setStatusLoadSuccess();
        this.loader.manager.interactionAds.put(this.loader.param.getId(), this.ad);
        this.loader.manager.dismissFlags.put(this.loader.param.getId(), Boolean.FALSE);
    }
}
