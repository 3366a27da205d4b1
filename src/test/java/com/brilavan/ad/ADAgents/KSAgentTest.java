/*
 * Checks how KSAgent loads and opens splash, interstitial, reward video and message ads for an
 * ADParam and reports each step through it. Loads take KsLoadManager's queued answer and arrive on
 * idle(), and the tests then fire the stored ad's listener by hand. Splash ads show in
 * KSSplashActivity, which the test builds from the recorded intent. Each test resets needInit and
 * KsAdSDK.config so that initialisation runs again.
 */
package com.brilavan.ad.ADAgents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.AdTestCase;
import com.brilavan.ad.nat.NativeMsgView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class KSAgentTest extends AdTestCase {
    private final KSAgent agent = new KSAgent();

    @Before
    public void newSdk() {
        KSAgent.needInit = true;
        KsAdSDK.config = null;
    }

    /** Starts the activity that the last call asked for, as Android would. */
    private KSSplashActivity startedSplash() {
        // Robolectric records the start rather than performing it. The intent must name
        // KSSplashActivity and carry FLAG_ACTIVITY_NEW_TASK, and the activity is then built from
        // it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KSSplashActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        KSSplashActivity splash = Robolectric.buildActivity(KSSplashActivity.class, intent).setup().get();
        idle();
        return splash;
    }

    @Test
    public void splashShowsInItsActivityAndReportsThroughTheParam() {
        // The spaced code " 123 " must load, although "abc" throws NumberFormatException, so the
        // code is trimmed before it is parsed.
        ADParam param = new ADParam(1, " 123 ", "splash");
        agent.loadSplash(param);
        idle();
        assertStatus(ADParam.ADItemStaus_LoadSuccess, param);
        agent.openSplash(param);
        KSSplashActivity splash = startedSplash();
        assertReported(param, "onADShow");
        // The splash ad sits in a static field of KSSpalsh. A skip must report openSuccess and
        // closed and finish the activity.
        KSSpalsh.ksSplashScreenAd.listener.onSkippedAd();
        assertReported(param, "openSuccess", "closed");
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashByCodeInitialisesOnceAndTracks() {
        new KSSpalsh().openSplash("123", "app1", "key1");
        idle();
        KSSplashActivity splash = startedSplash();
        KSSpalsh.ksSplashScreenAd.listener.onAdClicked();
        KSSpalsh.ksSplashScreenAd.listener.onAdShowEnd();
        assertEquals("LOADSUCC\nSHOW\nCLICKED\n", logged("splash agent=kuaishou code=123 "));
        assertTrue(splash.isFinishing());
        // A second call with app2 leaves the config at app1, so initialisation runs once until
        // needInit is reset.
        new KSSpalsh().openSplash("123", "app2", "key2");
        assertEquals("app1", KsAdSDK.config.appId);
    }

    @Test
    public void interstitialDismissedAfterPlayStartOpens() {
        ADParam param = new ADParam(2, "123", "plaque");
        agent.loadInterstitial(param);
        idle();
        KsFullScreenVideoAd ad = agent.fullScreenVideoAdHashMap.get(2);
        agent.openInterstitial(param, container);
        ad.listener.onPageDismiss();
        assertReported(param, "onADShow", "openSuccess");
        assertStatus(ADParam.ADItemStaus_Closed, param);
        assertNull(agent.fullScreenVideoAdHashMap.get(2));
    }

    @Test
    public void rewardVideoOpensOnlyWhenRewarded() {
        ADParam param = new ADParam(3, "123", "video");
        agent.loadVideo(param);
        idle();
        KsRewardVideoAd ad = agent.videoMap.get(3);
        agent.openVideo(param, container);
        // A reward verify before the dismiss gives openSuccess. A dismiss without one gives
        // openFail and no openSuccess.
        ad.listener.onRewardVerify();
        ad.listener.onPageDismiss();
        assertReported(param, "onADShow", "openSuccess");
        assertStatus(ADParam.ADItemStaus_Closed, param);

        ADParam unrewarded = new ADParam(4, "123", "video");
        agent.loadVideo(unrewarded);
        idle();
        ad = agent.videoMap.get(4);
        agent.openVideo(unrewarded, container);
        ad.listener.onPageDismiss();
        assertReported(unrewarded, "openFail code= msg=Video is not rewarded");
        assertNotReported(unrewarded, "openSuccess");
    }

    /**
     * Queues one native ad of the given material type that holds exactly the given images.
     */
    private static KsNativeAd nativeAd(int materialType, KsImage... images) {
        KsNativeAd ad = new KsNativeAd(new KsScene.Builder(123).build());
        ad.materialType = materialType;
        ad.imageList.clear();
        for (KsImage image : images) {
            ad.imageList.add(image);
        }
        answerKs(ad);
        return ad;
    }

    private ADParam loadMsg(int id) {
        ADParam param = new ADParam(id, "123", "msg");
        agent.loadMsg(param);
        idle();
        return param;
    }

    @Test
    public void messageOfEachMaterialShowsAndItsCloseControlRemovesIt() {
        KsImage image = new KsImage(690, 388, "file:///a.png");
        nativeAd(1);
        assertEquals("video", loadMsg(5).getNativeData().getRenderType());
        nativeAd(2, image);
        assertEquals("SignleImg", loadMsg(6).getNativeData().getRenderType());
        // For material 3 the 0x0 image with an empty url is dropped, leaving 2 of 3 images.
        nativeAd(3, image, new KsImage(0, 0, ""), image);
        ADParam param = loadMsg(7);
        assertEquals(2, param.getNativeData().getImageList().size());
        agent.openMsg(param, container);
        NativeMsgView view = agent.msgArray.get(7);
        assertSame(content(), view.getParent());
        idle();
        assertReported(param, "onADShow");
        assertReportedOnce(param, "openSuccess");
        // The last child is the close control.
        view.getChildAt(view.getChildCount() - 1).performClick();
        assertNull(view.getParent());
        assertStatus(ADParam.ADItemStaus_Closed, param);
    }

    @Test
    public void messageWithInvalidImagesOrUnknownMaterialFails() {
        KsImage invalid = new KsImage(0, 0, "");
        // The failures are, in order: a single-image ad with no images, one with only an invalid
        // image, a group whose images are all invalid, and material 4, which stores nothing in
        // dataArray.
        nativeAd(2);
        assertReported(loadMsg(8), "msg=Img list is null");
        nativeAd(2, invalid);
        assertReported(loadMsg(9), "msg=Img url is null");
        nativeAd(3, invalid, invalid);
        assertReported(loadMsg(10), "msg=Image urls is null");
        nativeAd(4);
        ADParam unknown = loadMsg(11);
        assertReported(unknown, "msg=Msg is unknown type");
        assertNull(agent.dataArray.get(11));
    }

    @Test
    public void networkErrorEmptyListAndNothingLoadedFail() {
        ADParam param = new ADParam(12, "0", "video");
        agent.loadVideo(param);
        agent.loadInterstitial(param);
        agent.loadSplash(param);
        idle();
        // With code "0", the video, interstitial and splash loads each expect a 40003 loadFail,
        // three in all.
        assertEquals(3, events(param).split("loadFail code=40003").length - 1);
        answerKs();
        agent.loadVideo(param);
        answerKs();
        agent.loadSplash(param);
        idle();
        assertReported(param, "msg=Ad data is null", "msg=ksSplashScreenAd is null");
        // Nothing usable was kept for id 12, so every open fails with its own message.
        agent.openSplash(param);
        agent.openInterstitial(param, container);
        agent.openVideo(param, container);
        agent.openMsg(param, null);
        agent.openMsg(param, container);
        assertReported(param, "openFail code= msg=ksSplashScreenAd is null", "msg=Full screen video is null or is not enable",
                "msg=Video is null or is not enable", "msg=adContainer is null", "msg=Msg data is null");
    }

    @Test
    public void openWithoutAnActivityFails() {
        ADParam param = new ADParam(14, "123", "video");
        agent.loadVideo(param);
        agent.loadInterstitial(param);
        idle();
        agent.openVideo(param, null);
        // A null container and a container holding a null activity both report adContainer is
        // null.
        agent.openInterstitial(param, new ADContainer(null));
        assertEquals(2, events(param).split("openFail code= msg=adContainer is null").length - 1);
    }

    @Test
    public void nonNumericCodeThrows() {
        ADParam param = new ADParam(13, "abc", "video");
        int thrown = 0;
        for (Runnable load : new Runnable[]{() -> agent.loadSplash(param), () -> agent.loadInterstitial(param),
                () -> agent.loadVideo(param), () -> agent.loadMsg(param)}) {
            try {
                load.run();
            } catch (NumberFormatException e) {
                thrown++;
            }
        }
        // A non-numeric code throws out of all four loads before anything containing load is
        // reported.
        assertEquals(4, thrown);
        assertFalse(events(param).contains("load"));
    }
}
