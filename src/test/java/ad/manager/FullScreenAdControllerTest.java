/*
 * Checks that a full-screen video reports openSuccess only when it was completed or skipped before
 * it closed, and that a close marks the param closed and drops the ad from videoAds. Each case
 * loads through the controller and runs idle() so the load answer arrives. It then takes the
 * stored ad, shows it and fires the ad's listener by hand, in the order the SDK would.
 */
package ad.manager;

import static org.junit.Assert.assertNull;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.AdTestCase;

import org.junit.Test;

public class FullScreenAdControllerTest extends AdTestCase {
    private final FullScreenAdController controller = new FullScreenAdController();

    /**
     * Reads the ad from videoAds between load and show, so the caller can fire its listener
     * afterwards. The status check first proves that idle() delivered the load.
     */
    private TTFullScreenVideoAd show(ADParam param) {
        controller.loadVideo(param);
        idle();
        assertStatus(ADParam.ADItemStaus_LoadSuccess, param);
        TTFullScreenVideoAd ad = controller.videoAds.get(param.getId());
        controller.showVideo(param, container);
        return ad;
    }

    @Test
    public void videoOpensWhenCompletedOrSkippedBeforeItsClose() {
        ADParam completed = new ADParam(1, "f1", "video");
        TTFullScreenVideoAd ad = show(completed);
        ad.listener.onVideoComplete();
        ad.listener.onAdClose();
        assertReported(completed, "onADShow", "openSuccess");
        assertStatus(ADParam.ADItemStaus_Closed, completed);
        assertNull(controller.videoAds.get(1));

        ADParam skipped = new ADParam(2, "f1", "video");
        ad = show(skipped);
        ad.listener.onSkippedVideo();
        ad.listener.onAdClose();
        assertReported(skipped, "openSuccess");
    }

    @Test
    public void videoClosedEarlyDoesNotOpen() {
        ADParam param = new ADParam(3, "f1", "video");
        show(param).listener.onAdClose();
        assertNotReported(param, "openSuccess");
        assertStatus(ADParam.ADItemStaus_Closed, param);

        ADParam noActivity = new ADParam(4, "f1", "video");
        controller.loadVideo(noActivity);
        idle();
        controller.showVideo(noActivity, null);
        assertReported(noActivity, "openFail code= msg=adContainer is null");
    }
}
