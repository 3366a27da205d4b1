/*
 * Checks how the native ad controller turns feed answers into NativeAdData and shows message,
 * plaque, splash and banner views. A test queues the SDK's next answer with answer(...), calls the
 * controller and runs idle() so the answer is delivered. Results are read back from the
 * controller's maps (adDataMap, msgViews, bannerLayouts), from the activity's views and from the
 * events each ADParam logged. Views are always closed by clicking their close control directly.
 */
package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.AdTestCase;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeAdView;
import com.brilavan.ad.nat.NativeBannerView;
import com.brilavan.ad.nat.NativeMsgView;
import com.brilavan.mediation.ad.headline.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class NativeAdControllerTest extends AdTestCase {
    private final NativeAdController controller = new NativeAdController();
    private TTFeedAd ad;

    /**
     * Builds a feed ad with the param's code and the given imageMode and queues it as the only
     * answer. It keeps the ad in the field so a test can fire its SDK listeners later. It returns
     * the param's native data, which is null when the load failed.
     */
    private NativeAdData loadFeed(ADParam param, int imageMode) {
        ad = new TTFeedAd(RuntimeEnvironment.getApplication(), new AdSlot.Builder().setCodeId(param.getCode()).setImageAcceptedSize(690, 388).build());
        ad.imageMode = imageMode;
        answer(ad);
        controller.loadFeed(param);
        idle();
        return param.getNativeData();
    }

    /** The close control of the native views, drawn last. */
    private static void clickClose(NativeAdView view) {
        // With no children the index is -1, ViewGroup.getChildAt gives null and the click throws a
        // NullPointerException.
        view.getChildAt(view.getChildCount() - 1).performClick();
    }

    @Test
    public void feedLoadTurnsEachImageModeIntoNativeData() {
        // Image modes 5, 3 and 4 are expected to give the render types video, SignleImg and
        // GroupImgs. Mode 1 matches none of them.
        NativeAdData video = loadFeed(new ADParam(1, "n1", "msg"), 5);
        assertEquals("video", video.getRenderType());
        assertNotNull(video.getMediaView());
        assertNotNull(video.getAdLogo());
        assertEquals("title of n1", video.getTittle());
        assertEquals("SignleImg", loadFeed(new ADParam(2, "n1", "msg"), 3).getRenderType());
        assertEquals("GroupImgs", loadFeed(new ADParam(3, "n1", "msg"), 4).getRenderType());
        ADParam unknown = new ADParam(4, "n1", "msg");
        // An unmatched mode reports loadFail with an empty code and leaves no entry in adDataMap
        // for id 4.
        assertNull(loadFeed(unknown, 1));
        assertReported(unknown, "loadFail code= msg=Unknown renderType");
        assertNull(controller.adDataMap.get(4));
    }

    @Test
    public void feedForwardsVideoAndDownloadEvents() {
        NativeAdData data = loadFeed(new ADParam(1, "n1", "msg"), 5);
        List<String> events = new ArrayList<>();
        data.setMediaListener(new NativeAdData.MediaListener() {
            public void onVideoLoad() {
            }

            public void onVideoError(int errorCode, String errorMsg) {
                events.add("error " + errorCode + " " + errorMsg);
            }

            public void onVideoAdStartPlay() {
            }

            public void onVideoAdPaused() {
            }

            public void onVideoAdContinuePlay() {
            }

            public void onProgressUpdate(long current, long duration) {
            }

            public void onVideoAdComplete() {
                events.add("complete");
            }
        });
        data.setDownloadListener(new NativeAdData.DownloadListener() {
            public void downloadActive(int percent) {
                events.add(percent + "%");
            }

            public void downloadFailed(int errorCode, String errorMsg) {
            }

            public void downloadFinished() {
            }

            public void appInstalled() {
                events.add("installed");
            }
        });
        // The SDK error (1, 2) is expected to reach the data's listener as code 1 with the message
        // extraCode:2.
        ad.videoAdListener.onVideoError(1, 2);
        ad.videoAdListener.onVideoAdComplete(ad);
        // Here 512 of 2048 gives 25%. The call with a total of 0 must add nothing, so the list
        // holds no event between 25% and installed.
        ad.downloadListener.onDownloadActive(2048, 512, "a.apk", "a");
        ad.downloadListener.onDownloadActive(0, 512, "a.apk", "a");
        ad.downloadListener.onInstalled("a.apk", "a");
        assertEquals("[error 1 extraCode:2, complete, 25%, installed]", events.toString());
    }

    @Test
    public void messageShowsAndItsCloseControlRemovesIt() {
        ADParam param = new ADParam(1, "n1", "msg");
        // Size and position go in as strings; the view's layout params must carry width 300 and
        // top margin 6.
        param.setValue("width", "300");
        param.setValue("height", "200");
        param.setValue("x", "5");
        param.setValue("y", "6");
        loadFeed(param, 3);
        controller.showMsg(param, container);
        NativeMsgView view = controller.msgViews.get(1);
        assertSame(content(), view.getParent());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(300, layoutParams.width);
        assertEquals(6, layoutParams.topMargin);
        // The show reports are checked only after idle(). openSuccess must appear exactly once, so
        // a repeated report fails the test.
        idle();
        assertReported(param, "onADShow");
        assertReportedOnce(param, "openSuccess");
        // A click on the view itself reports onClicked. Its close control removes the view from
        // the screen and from msgViews and marks the param closed.
        view.performClick();
        assertReported(param, "onClicked");
        clickClose(view);
        assertNull(view.getParent());
        assertNull(controller.msgViews.get(1));
        assertStatus(ADParam.ADItemStaus_Closed, param);
    }

    @Test
    public void plaqueOpensOnlyWhenClosed() {
        ADParam param = new ADParam(2, "n1", "plaque");
        loadFeed(param, 3);
        controller.showPlaque(param, container);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog window is 90% of screenWidth, cut to int; a width of 1080 gives 972.
        assertEquals((int) (controller.screenWidth * 0.9), dialog.getWindow().getAttributes().width);
        assertReported(param, "onADShow");
        // Unlike the message, the plaque reports openSuccess only after its close control is
        // clicked.
        assertNotReported(param, "openSuccess");
        clickClose((NativeAdView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
        assertFalse(dialog.isShowing());
        assertReported(param, "openSuccess");
        assertStatus(ADParam.ADItemStaus_Closed, param);
    }

    @Test
    public void splashShowsFullScreenAndItsCloseClosesIt() {
        ADParam param = new ADParam(3, "n1", "splash");
        loadFeed(param, 3);
        controller.showSplash(param, container);
        idle();
        // The splash layout is found by id in the activity and spans the full height. It reports
        // openSuccess while still shown, and closing its native view detaches the whole layout.
        View layout = activity.findViewById(R.id.headline_splash_layout);
        assertSame(content(), layout.getParent());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().height);
        assertReported(param, "openSuccess");
        clickClose((NativeAdView) ((ViewGroup) layout.findViewById(R.id.splash_container)).getChildAt(0));
        assertNull(layout.getParent());
        assertStatus(ADParam.ADItemStaus_Closed, param);
    }

    @Test
    public void bannerShowsAtTheBottomUntilClosed() {
        ADParam param = new ADParam(4, "n1", "banner");
        TTNativeAd ad = new TTNativeAd(RuntimeEnvironment.getApplication(), new AdSlot.Builder().setCodeId("n1").build());
        answer(ad);
        // Banners load and show in one call. The TTNativeAd answer is expected as a
        // NativeBannerView inside a frame held in bannerLayouts, placed at bottom centre.
        controller.loadBanner(param, container);
        idle();
        FrameLayout layout = controller.bannerLayouts.get(4);
        assertSame(content(), layout.getParent());
        View banner = layout.getChildAt(0);
        assertTrue(banner instanceof NativeBannerView);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertReported(param, "onADShow");
        assertReportedOnce(param, "openSuccess");
        // The close control only opens the ad's dislike dialog. The frame is removed and the param
        // closed only when a reason is selected.
        clickClose((NativeBannerView) banner);
        assertTrue(ad.dislike.shown);
        ad.dislike.callback.onSelected(0, "not interested", false);
        assertNull(layout.getParent());
        assertStatus(ADParam.ADItemStaus_Closed, param);

        ADParam late = new ADParam(5, "n1", "banner");
        // A banner closed before idle() delivers its load must never appear: no frame is kept and
        // no openSuccess is reported.
        controller.loadBanner(late, container);
        controller.closeBanner(late);
        idle();
        assertNull(controller.bannerLayouts.get(5));
        assertNotReported(late, "openSuccess");
    }

    @Test
    public void bannerWithoutAContainerShowsInTheCurrentActivity() {
        ADParam param = new ADParam(12, "n1", "banner");
        List<TTNativeAd> ads = new ArrayList<>();
        ads.add(new TTNativeAd(RuntimeEnvironment.getApplication(), new AdSlot.Builder().setCodeId("n1").build()));
        // The load listener is called directly with a null container, and the frame must still
        // land in the current activity's content view.
        new NativeBannerLoadListener(controller, param, null).onNativeAdLoad(ads);
        assertSame(content(), controller.bannerLayouts.get(12).getParent());
    }

    @Test
    public void missingContainerOrDataFailsTheOpen() {
        ADParam param = new ADParam(6, "n1", "msg");
        controller.showMsg(param, null);
        controller.showPlaque(param, null);
        controller.showSplash(param, null);
        controller.loadBanner(param, null);
        // Four matches split the log into five pieces, hence length - 1. So each of the four
        // null-container calls must report exactly one failure.
        assertEquals(4, events(param).split("adContainer is null").length - 1);
        // With a container but nothing loaded for id 6, each show names its own missing data.
        controller.showPlaque(param, container);
        controller.showSplash(param, container);
        controller.showMsg(param, container);
        assertReported(param, "msg=Plaque data is null", "msg=Splash data is null", "msg=Msg data is null");
    }

    @Test
    public void networkErrorEmptyListAndMissingIconFailTheLoad() {
        ADParam feed = new ADParam(7, "", "msg");
        controller.loadFeed(feed);
        ADParam banner = new ADParam(8, "", "banner");
        controller.loadBanner(banner, container);
        idle();
        // An empty code id is expected to fail with SDK code 40004. The feed reports loadFail,
        // while the banner, whose load also shows it, reports openFail.
        assertReported(feed, "loadFail code=40004 msg=code id is empty");
        assertReported(banner, "openFail code=40004 msg=code id is empty");

        ADParam emptyFeed = new ADParam(9, "n1", "msg");
        // answer() with no ads queues an empty list, which feed and banner report with their own
        // messages.
        answer();
        controller.loadFeed(emptyFeed);
        idle();
        ADParam emptyBanner = new ADParam(10, "n1", "banner");
        answer();
        controller.loadBanner(emptyBanner, container);
        idle();
        assertReported(emptyFeed, "loadFail code= msg=Message load failed,data is null");
        assertReported(emptyBanner, "openFail code= msg=Native banner load failed,data return empty");

        ADParam noIcon = new ADParam(11, "n1", "banner");
        TTNativeAd iconless = new TTNativeAd(RuntimeEnvironment.getApplication(), new AdSlot.Builder().setCodeId("n1").build());
        // A banner ad with neither an icon nor images must fail its open.
        iconless.icon = null;
        iconless.imageList.clear();
        answer(iconless);
        controller.loadBanner(noIcon, container);
        idle();
        assertReported(noIcon, "openFail code= msg=Native banner icon url is empty");
    }
}
