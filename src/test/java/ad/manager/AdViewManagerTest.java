/*
 * Robolectric tests that drive AdViewManager through loads and shows of banners, interstitials,
 * message ads, splashes and reward videos. Each test then checks the ADParam events and status
 * that result. They lean on AdTestCase for container, activity, content() and helpers such as
 * answer, idle and the event assertions. Each test uses its own param id, and SplashAdManager's
 * shared instance is reset before every test.
 */
package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.AdTestCase;
import com.brilavan.mediation.ad.headline.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

public class AdViewManagerTest extends AdTestCase {
    /**
     * JUnit makes a new test instance for each test method, so every test gets a fresh manager.
     */
    private final AdViewManager manager = new AdViewManager();

    @Before
    public void newSplashManager() {
        // Clears the lazily created singleton so one test's splash layout and container don't
        // carry into the next.
        SplashAdManager.instance = null;
    }

    private static TTNativeExpressAd expressAd(float width, float height) {
        // Code "b1" matches the banner params; the banner test asks for an accepted size of 320 by
        // 50.
        AdSlot slot = new AdSlot.Builder().setCodeId("b1").setExpressViewAcceptedSize(width, height).build();
        return new TTNativeExpressAd(RuntimeEnvironment.getApplication(), slot);
    }

    @Test
    public void bannerShowsAtTheBottomAndADislikeClosesIt() {
        ADParam param = new ADParam(1, "b1", "banner");
        TTNativeExpressAd ad = expressAd(320, 50);
        answer(ad);
        manager.loadBanner(param, container);
        idle();
        View banner = manager.bannerViews.get(1);
        assertSame(content(), banner.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertReported(param, "onDataLoaded", "openSuccess");
        // Choosing a dislike reason must remove the banner from the content and close its param.
        ad.dislikeCallback.onSelected(0, "not interested");
        assertNull(banner.getParent());
        assertStatus(ADParam.ADItemStaus_Closed, param);
    }

    @Test
    public void interstitialDismissedAfterItsShowOpens() {
        ADParam param = new ADParam(2, "i1", "plaque");
        manager.loadInteraction(param);
        idle();
        // Loading alone reaches LoadSuccess, and the ad waits in interactionAds under param id 2.
        assertStatus(ADParam.ADItemStaus_LoadSuccess, param);
        TTNativeExpressAd ad = manager.interactionAds.get(2);
        manager.showInteraction(param, container);
        ((TTNativeExpressAd.AdInteractionListener) ad.listener).onAdDismiss();
        // A dismiss after the show yields onADShow, openSuccess and Closed, and the ad is dropped
        // from interactionAds.
        assertReported(param, "onADShow", "openSuccess");
        assertStatus(ADParam.ADItemStaus_Closed, param);
        assertNull(manager.interactionAds.get(2));
    }

    @Test
    public void interstitialDismissedUnshownDoesNotOpen() {
        ADParam param = new ADParam(2, "i1", "plaque");
        manager.loadInteraction(param);
        idle();
        ((TTNativeExpressAd.AdInteractionListener) manager.interactionAds.get(2).listener).onAdDismiss();
        // Without showInteraction first, a dismiss still closes the param but never reports
        // openSuccess.
        assertNotReported(param, "openSuccess");
        assertStatus(ADParam.ADItemStaus_Closed, param);
    }

    private ADParam msgParam(String width, String height) {
        ADParam param = new ADParam(3, "m1", "msg");
        param.setValue("width", width);
        param.setValue("height", height);
        // Fixed margins for every message test: left 10, top 20.
        param.setValue("x", "10");
        param.setValue("y", "20");
        return param;
    }

    @Test
    public void messageShowsAtItsPlaceAndItsCloseButtonRemovesIt() {
        ADParam param = msgParam("300", "200");
        manager.loadMsgBanner(param);
        idle();
        manager.showMsgView(param, container);
        RelativeLayout box = manager.msgContainers.get(3);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) box.getLayoutParams();
        assertEquals(300, layoutParams.width);
        assertEquals(200, layoutParams.height);
        assertEquals(10, layoutParams.leftMargin);
        assertEquals(20, layoutParams.topMargin);
        ViewGroup adFrame = box.findViewById(R.id.fl_ad_container);
        // The ad frame holds three children, and the second one is clicked to close.
        assertEquals(3, adFrame.getChildCount());
        assertReported(param, "openSuccess");
        adFrame.getChildAt(1).performClick();
        assertNull(box.getParent());
        assertStatus(ADParam.ADItemStaus_Closed, param);
    }

    private FrameLayout.LayoutParams showMsg(String width, String height) {
        manager.showMsgView(msgParam(width, height), container);
        return (FrameLayout.LayoutParams) manager.msgContainers.get(3).getLayoutParams();
    }

    @Test
    public void messageSizeRules() {
        // On a 1080 px screen, the empty load asks for 1080 wide with a 615 px image (615.6
        // truncated). Zero shows at 1080 by 604. The final zero load asks for an image of 604 × 2
        // / 3 = 402.
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // No size asks for the screen width, the image 57% of it
        manager.loadMsgBanner(msgParam("", ""));
        idle();
        AdSlot slot = manager.msgAds.get(3).slot;
        assertEquals(screenWidth, slot.expressWidth, 0);
        assertEquals((int) (screenWidth * 0.57), slot.imageHeight);
        // Zero shows at the screen width and 56% of it
        FrameLayout.LayoutParams layoutParams = showMsg("0", "0");
        assertEquals(screenWidth, layoutParams.width);
        assertEquals(screenWidth * 56 / 100, layoutParams.height);
        // Explicit values are asked for; an empty one keeps the last size, capped at the rendered height
        manager.loadMsgBanner(msgParam("300", "100"));
        idle();
        assertEquals(100, manager.msgAds.get(3).slot.expressHeight, 0);
        layoutParams = showMsg("", "");
        assertEquals(screenWidth, layoutParams.width);
        // The height of 100 is the last requested express height, while the width still falls back
        // to the screen.
        assertEquals(100, layoutParams.height);
        // Zero with a last size asks for its width, the image two thirds of 56% of it
        manager.loadMsgBanner(msgParam("0", "0"));
        idle();
        slot = manager.msgAds.get(3).slot;
        assertEquals(screenWidth, slot.expressWidth, 0);
        assertEquals((int) (screenWidth * 0.56) * 2 / 3, slot.imageHeight);
    }

    @Test
    public void splashShowsInTheContainerAndASkipOpensAndCloses() {
        ADParam param = new ADParam(4, "s1", "splash");
        manager.loadSplash(param);
        idle();
        assertStatus(ADParam.ADItemStaus_LoadSuccess, param);
        TTSplashAd ad = manager.splashAds.get(4);
        manager.showSplash(param, container);
        idle();
        SplashAdManager splash = SplashAdManager.getInstance();
        View layout = splash.splashLayout;
        assertSame(content(), layout.getParent());
        // The splash view sits in the manager's splashContainer, which is inside the layout added
        // over the content.
        assertSame(splash.splashContainer, ad.getSplashView().getParent());
        ad.listener.onAdSkip();
        idle();
        assertReported(param, "onADShow");
        // Exactly one openSuccess is expected, so a skip must not also produce a second
        // end-of-show report.
        assertReportedOnce(param, "openSuccess");
        assertNull(layout.getParent());
        assertStatus(ADParam.ADItemStaus_Closed, param);
    }

    @Test
    public void closeSplashRemovesIt() {
        ADParam param = new ADParam(4, "s1", "splash");
        manager.loadSplash(param);
        idle();
        manager.showSplash(param, container);
        View layout = SplashAdManager.getInstance().splashLayout;
        // Closing through the manager rather than the ad still removes the layout and marks the
        // param Closed.
        manager.closeSplash(param);
        idle();
        assertNull(layout.getParent());
        assertStatus(ADParam.ADItemStaus_Closed, param);
    }

    @Test
    public void rewardVideoOpensOnlyWhenRewarded() {
        ADParam param = new ADParam(5, "v1", "video");
        manager.loadRewardVideo(param);
        idle();
        // Right after one idle the reward ad is not yet stored; the load only succeeds after the
        // looper advances two seconds.
        assertNull(manager.rewardAds.get(5));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertStatus(ADParam.ADItemStaus_LoadSuccess, param);
        TTRewardVideoAd ad = manager.rewardAds.get(5);
        manager.showRewardVideo(param, container);
        // A verified reward (true, amount 3 of "coin") followed by a close gives onADShow,
        // openSuccess and Closed.
        ad.listener.onRewardVerify(true, 3, "coin", 0, "");
        ad.listener.onAdClose();
        assertReported(param, "onADShow", "openSuccess");
        assertStatus(ADParam.ADItemStaus_Closed, param);

        ADParam skipped = new ADParam(6, "v1", "video");
        manager.loadRewardVideo(skipped);
        idle();
        // A null container fails the open but keeps the loaded ad, so the next show still works.
        manager.showRewardVideo(skipped, null);
        assertReported(skipped, "openFail code= msg=adContainer is null");
        manager.showRewardVideo(skipped, container);
        manager.rewardAds.get(6).listener.onSkippedVideo();
        // Skipping the video fails the open with "Video skip" and never reaches openSuccess.
        assertReported(skipped, "openFail code= msg=Video skip");
        assertNotReported(skipped, "openSuccess");
    }

    @Test
    public void missingContainerFailsTheOpen() {
        ADParam param = new ADParam(7, "b1", "banner");
        manager.loadBanner(param, null);
        // new ADContainer(null) also sets SDKManager's banner activity to null.
        manager.showMsgView(param, new ADContainer(null));
        manager.showSplash(param, null);
        manager.showInteraction(param, null);
        // Three of the four calls must report "adContainer is null".
        assertEquals(3, events(param).split("adContainer is null").length - 1);
    }

    @Test
    public void networkErrorAndEmptyListFailTheLoad() {
        // An empty code makes the network answer 40004, "code id is empty". The banner reports it
        // as an open failure, and the interstitial reports it as a load failure through
        // InteractionAdLoader.onError.
        ADParam banner = new ADParam(8, "", "banner");
        manager.loadBanner(banner, container);
        ADParam interstitial = new ADParam(9, "", "plaque");
        manager.loadInteraction(interstitial);
        idle();
        assertReported(banner, "openFail code=40004 msg=code id is empty");
        assertReported(interstitial, "loadFail code=40004 msg=code id is empty");

        ADParam emptyBanner = new ADParam(10, "b1", "banner");
        // Calling answer() with no ads gives the next load an empty result, so all three loads
        // report "Data list is null".
        answer();
        manager.loadBanner(emptyBanner, container);
        idle();
        ADParam emptyMsg = new ADParam(11, "m1", "msg");
        answer();
        manager.loadMsgBanner(emptyMsg);
        idle();
        answer();
        ADParam emptyInterstitial = new ADParam(12, "i1", "plaque");
        manager.loadInteraction(emptyInterstitial);
        idle();
        assertReported(emptyBanner, "openFail code= msg=Data list is null");
        // The message path reports onDataLoaded before its load fails, unlike the interstitial,
        // which checks the list first.
        assertReported(emptyMsg, "onDataLoaded", "loadFail code= msg=Data list is null");
        assertReported(emptyInterstitial, "loadFail code= msg=Data list is null");
    }

    @Test
    public void bannerIsDroppedWhenTheActivityChanged() {
        ADParam param = new ADParam(13, "b1", "banner");
        manager.loadBanner(param, container);
        // Setting up a new activity resumes it, so SDKManager's current activity no longer matches
        // the container's and the banner is discarded.
        Robolectric.buildActivity(Activity.class).setup();
        idle();
        assertReported(param, "openFail code= msg= current activity is changed");
        assertNull(manager.bannerViews.get(13));
    }

    @Test
    public void showingWhatWasNeverLoadedFails() {
        ADParam param = new ADParam(14, "i1", "plaque");
        manager.showInteraction(param, container);
        manager.showMsgView(param, container);
        // Nothing was loaded for id 14, so each show fails with its own message.
        assertReported(param, "openFail code= msg=expressAd is null", "openFail code= msg=Msg view is null");
    }
}
