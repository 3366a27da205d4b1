/*
 * Adapts KsAdSDK loaders to the app's ADParam lifecycle for splash, full-screen interstitial,
 * rewarded video and native message ads. Each load method parses the ADParam code into a KsScene
 * and asks the KsAdSDK load manager for an ad. It reports the result through the ADParam status
 * setters and, on success, caches the ad in a SparseArray keyed by param.getId(). The matching
 * open method looks the ad up by that same id, so an open shows something only after a load for
 * that id has succeeded. Play and dismiss callbacks then report show, click, success or failure
 * and drop the cached entry.
 */
package com.brilavan.ad.ADAgents;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.NativeMsgView;
import com.brilavan.core.common.ui.UIConmentUtil;

import java.util.ArrayList;
import java.util.List;

public class KSAgent {
    /**
     * Rewarded videos keyed by ADParam id; loadVideo fills it, and openVideo's dismiss and error
     * callbacks clear the entry.
     */
    public SparseArray<KsRewardVideoAd> videoMap = new SparseArray<>();
    public String TAG = "KuaiShouAgent";

    /**
     * Static flag cleared after the first initKsSDK call, so later calls with any appId, even a
     * different one, do nothing for the rest of the process.
     */
    public static boolean needInit = true;

    public static void initKsSDK(Application application, String appId) {
        if (needInit) {
            // The SdkConfig turns on both the notification option and debug mode.
            KsAdSDK.init(application, new SdkConfig.Builder().appId(appId).showNotification(true).debug(true).build());
            needInit = false;
        }
    }


    /**
     * Splash ads keyed by ADParam id; loadSplash fills it and openSplash reads it. Nothing in this
     * class removes an entry, so a later load for the same id replaces the earlier ad.
     */
    public SparseArray<KsSplashScreenAd> splashArray = new SparseArray<>();

    public void loadSplash(final ADParam param) {
        // The code is trimmed and parsed as a long position id; a non-numeric code makes
        // Long.parseLong throw NumberFormatException before any request is made.
        KsScene scene = new KsScene.Builder(Long.parseLong(param.getCode().trim())).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                param.setStatusLoadFail(i + "", s);
            }

            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                // onDataLoaded is reported whether or not an ad came back; the null check below
                // then chooses success or failure.
                param.onDataLoaded();
                if (ksSplashScreenAd != null) {
                    param.setStatusLoadSuccess();
                    splashArray.put(param.getId(), ksSplashScreenAd);
                } else {
                    param.setStatusLoadFail("", "ksSplashScreenAd is null");
                }
            }

        });
    }

    /**
     * Full-screen video ads keyed by ADParam id; each load keeps at most one ad per id.
     */
    public SparseArray<KsFullScreenVideoAd> fullScreenVideoAdHashMap = new SparseArray<>();

    public void loadInterstitial(final ADParam param) {
        long adId = Long.parseLong(param.getCode().trim());
        // Passing null makes getScreenOrientation fall back to SDKManager's current activity, so
        // the scene asks for 2 in landscape and 1 otherwise, including when no activity is
        // current.
        KsScene scene = new KsScene.Builder(adId).screenOrientation(getScreenOrientation(null))
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                param.setStatusLoadFail(i + "", s);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                param.onDataLoaded();
                // Only list.get(0) is stored; any further ads in the list are dropped.
                if (list != null && list.size() > 0) {
                    param.setStatusLoadSuccess();
                    fullScreenVideoAdHashMap.put(param.getId(), list.get(0));
                } else {
                    param.setStatusLoadFail("", "Ad data is null");
                }
            }

            @Override
            public void onRequestResult(int i) {
            }
        });
    }

    /**
     * Shows the cached full-screen video for this id. Success is reported only at dismissal and
     * only if playback actually started, which is tracked per id in openPlaqueArray.
     */
    public void openInterstitial(final ADParam param, ADContainer adContainer) {
        final KsFullScreenVideoAd fullScreenVideoAd = fullScreenVideoAdHashMap.get(param.getId());
        // Reset to false before anything else so that a dismissal without a play start does not
        // count as success.
        openPlaqueArray.put(param.getId(), false);
        // Either a missing ad or one the SDK reports as no longer enabled fails the open without
        // touching the container.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()) {
            if (adContainer == null || adContainer.getActivity() == null) {
                param.openFail("", "adContainer is null");
                return;
            }
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    // The toast uses SDKManager's current activity, not the container's activity.
                    Toast.makeText(SDKManager.getInstance().getCurrentActivity(), "正在下载...", Toast.LENGTH_SHORT).show();
                    param.onClicked();
                }

                @Override
                public void onPageDismiss() {
                    // Example: onVideoPlayStart then onPageDismiss finds true here, so openSuccess
                    // runs before setStatusClosed; a dismissal with no start skips openSuccess and
                    // only closes.
                    if (openPlaqueArray.get(param.getId())) {
                        param.openSuccess();
                    }
                    openPlaqueArray.remove(param.getId());
                    param.setStatusClosed();
                    // Dropping the ad here means the id needs a fresh load before it can be opened
                    // again.
                    fullScreenVideoAdHashMap.remove(param.getId());
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // Both SDK error ints are passed as strings, the first as the code and the
                    // second as the message.
                    param.openFail(i + "", i1 + "");
                    fullScreenVideoAdHashMap.remove(param.getId());
                }

                @Override
                public void onVideoPlayEnd() {
                }

                @Override
                public void onVideoPlayStart() {
                    param.onADShow();
                    // Marks this id as having really played, which onPageDismiss checks before
                    // reporting success.
                    openPlaqueArray.put(param.getId(), true);
                }

                @Override
                public void onSkippedVideo() {
                }
            });
            KsVideoPlayConfig videoPlayConfig;
            // The play config follows the container activity's orientation: landscape gives
            // showLandscape(true), any other orientation false.
            if (getScreenOrientation(adContainer.getActivity()) == Configuration.ORIENTATION_LANDSCAPE) {
                videoPlayConfig = new KsVideoPlayConfig.Builder()
                        .showLandscape(true)
                        .build();
            } else {
                videoPlayConfig = new KsVideoPlayConfig.Builder()
                        .showLandscape(false)
                        .build();
            }
            fullScreenVideoAd.showFullScreenVideoAd(adContainer.getActivity(), videoPlayConfig);
        } else {
            param.openFail("", "Full screen video is null or is not enable");
        }
    }

    /**
     * Per-id flag recording whether the interstitial started playing; openInterstitial sets it to
     * false, onVideoPlayStart to true, and onPageDismiss removes it.
     */
    public SparseArray<Boolean> openPlaqueArray = new SparseArray<>();

    /**
     * Does nothing; the closed status for interstitials is set only in onPageDismiss inside
     * openInterstitial.
     */
    public void closeIntersitial(ADParam param) {

    }

    // Returns 2 for landscape, 1 otherwise
    public int getScreenOrientation(Activity context) {
        // An explicit activity is used first; with null, SDKManager's current activity is used,
        // and with neither the result is 1.
        if (context != null) {
            int activityOrientation = context.getResources().getConfiguration().orientation;
            if (activityOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                return 2;
            } else {
                return 1;
            }
        } else {
            Activity curActivity = SDKManager.getInstance().getCurrentActivity();
            if (curActivity != null) {
                int activityOrientation = curActivity.getResources().getConfiguration().orientation;
                if (activityOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return 2;
                } else {
                    return 1;
                }
            } else {
                return 1;
            }
        }


    }

    /**
     * Hands the cached splash ad to KSSpalsh, which starts KSSplashActivity to show it; the entry
     * stays in splashArray after opening.
     */
    public void openSplash(ADParam param) {
        KsSplashScreenAd ksSplashScreenAd = splashArray.get(param.getId());
        if (ksSplashScreenAd != null) {
            KSSpalsh.openSlashFragment(ksSplashScreenAd, param);
        } else {
            param.openFail("", "ksSplashScreenAd is null");
        }
    }


    public void loadVideo(final ADParam param) {
        // The code must be a plain long string; Long.parseLong throws NumberFormatException
        // otherwise.
        long adId = Long.parseLong(param.getCode());

        KsScene scene = new KsScene.Builder(adId).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                param.setStatusLoadFail(code + "", msg);
            }

            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                param.onDataLoaded();
                // Only the first rewarded ad of the list is kept under this id.
                if (list != null && list.size() > 0) {
                    param.setStatusLoadSuccess();
                    videoMap.put(param.getId(), list.get(0));
                } else {
                    param.setStatusLoadFail("", "Ad data is null");
                }
            }
        });
    }


    /**
     * Set by onRewardVerify and read at dismissal; it is a single field on the agent and is reset
     * at the start of each openVideo.
     */
    public boolean videoRewarded = false;

    /**
     * Does nothing; the closed status for rewarded videos is set only in onPageDismiss inside
     * openVideo.
     */
    public void closeVideo(ADParam param) {


    }


    /**
     * Shows the cached rewarded video. The open succeeds only if the SDK verifies the reward
     * before the page is dismissed; otherwise it fails at dismissal.
     */
    public void openVideo(final ADParam param, ADContainer adContainer) {
        KsRewardVideoAd ksRewardVideoAd = videoMap.get(param.getId());
        if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
            videoRewarded = false;
            // Left null unless the orientation is landscape, so in portrait null is passed to
            // showRewardVideoAd.
            KsVideoPlayConfig videoPlayConfig = null;
            Configuration mConfiguration = SDKManager.getInstance().getApplication().getResources().getConfiguration(); //获取设置的配置信息
            if (adContainer != null && adContainer.getActivity() != null) {
                // The container activity's configuration, when available, takes precedence over
                // the application's.
                mConfiguration = adContainer.getActivity().getResources().getConfiguration();
            }
            int ori = mConfiguration.orientation; //获取屏幕方向
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                videoPlayConfig = new KsVideoPlayConfig.Builder()
                        .showLandscape(true)
                        .build();
            }
            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (adContainer != null && adContainer.getActivity() != null) {
                        Toast.makeText(adContainer.getActivity(), "正在下载...", Toast.LENGTH_SHORT).show();
                    }
                    param.onClicked();
                }

                @Override
                public void onPageDismiss() {
                    // Example: onRewardVerify then onPageDismiss gives openSuccess; a dismissal
                    // before verification gives openFail with "Video is not rewarded". Either way
                    // the ad is dropped and the status set to closed.
                    if (videoRewarded) {
                        param.openSuccess();
                    }else {
                        param.openFail("","Video is not rewarded");
                    }
                    videoMap.remove(param.getId());
                    param.setStatusClosed();
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    param.openFail(i + "", "extra:" + i1);
                    // A play error fails the open and drops the cached ad, so the id needs a new
                    // load.
                    videoMap.remove(param.getId());
                }

                @Override
                public void onVideoPlayEnd() {
                }

                @Override
                public void onVideoPlayStart() {
                    param.onADShow();
                }

                @Override
                public void onRewardVerify() {
                    // This callback is the only place that sets the flag to true.
                    videoRewarded = true;
                }
            });

            // Without an activity the ad is not shown and the open fails.
            if (adContainer != null && adContainer.getActivity() != null) {
                ksRewardVideoAd.showRewardVideoAd(adContainer.getActivity(), videoPlayConfig);
            } else {
                param.openFail("", "adContainer is null");
            }

        } else {
            param.openFail("", "Video is null or is not enable");
        }
    }

    /**
     * Native ad data per id, waiting to be opened; loadMsg fills it and openMsg removes the entry
     * when it builds the view.
     */
    public SparseArray<NativeAdData> dataArray = new SparseArray<>();
    /**
     * Message views currently shown, keyed by id, so that closeMsg can find and remove them.
     */
    public SparseArray<NativeMsgView> msgArray = new SparseArray<>();

    /**
     * Requests one native ad and turns it into NativeAdData with title, description, icon, images
     * or video view. It forwards the SDK's download, video and interaction callbacks to the
     * listeners held by the data.
     */
    public void loadMsg(final ADParam param) {
        // adNum(1) asks the SDK for a single ad.
        KsScene scene = new KsScene.Builder(Long.parseLong(param.getCode()))
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                param.setStatusLoadFail(code + "", msg);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                param.onDataLoaded();
                // Only the first ad is used, and it must not be null.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    final KsNativeAd ad = list.get(0);
                    final NativeAdData data = new NativeAdData(SDKManager.getInstance().getApplication(), param);
                    data.setAdLogo(ad.getSdkLogo());
                    data.setTittle(ad.getAppName());
                    data.setDesc(ad.getAdDescription());
                    data.setIconBitmapUrl(ad.getAppIconUrl());
                    String actionDescription = (ad.getActionDescription() != null) ? ad.getActionDescription() : "立即下载";
                    data.setButtonText(actionDescription);
                    // The final button label depends on the interaction type: 2 selects "立即查看",
                    // any other value "立即下载".
                    if (ad.getInteractionType() == 2) {
                        data.setButtonText("立即查看");
                    } else {
                        data.setButtonText("立即下载");
                    }

                    // Download events go to whatever listener is set on the data when they arrive;
                    // with none set they are dropped.
                    ad.setDownloadListener(new KsAppDownloadListener() {
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadStarted() {

                        }

                        @Override
                        public void onProgressUpdate(int i) {
                            if (data.getDownloadListener() != null) {
                                data.getDownloadListener().downloadActive(i);
                            }
                        }

                        @Override
                        public void onDownloadFinished() {
                            if (data.getDownloadListener() != null) {
                                data.getDownloadListener().downloadFinished();
                            }
                        }

                        @Override
                        public void onDownloadFailed() {
                            if (data.getDownloadListener() != null) {
                                // The SDK callback gives no failure details, so -1 and an empty
                                // message are passed on.
                                data.getDownloadListener().downloadFailed(-1, "");
                            }
                        }

                        @Override
                        public void onInstalled() {
                            if (data.getDownloadListener() != null) {
                                data.getDownloadListener().appInstalled();
                            }
                        }
                    });

                    // Material type: 1 video, 2 single image, 3 image group
                    switch (ad.getMaterialType()) {
                        case 1:
                            ad.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                                @Override
                                public void onVideoPlayComplete() {
                                    if (data.getMediaListener() != null) {
                                        data.getMediaListener().onVideoAdComplete();
                                    }
                                }

                                @Override
                                public void onVideoPlayError(int what, int extra) {
                                    if (data.getMediaListener() != null) {
                                        data.getMediaListener().onVideoError(what, "extra:" + extra);
                                    }
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    if (data.getMediaListener() != null) {
                                        data.getMediaListener().onVideoAdStartPlay();
                                    }
                                }
                            });
                            // Video ads are built with sound disabled and dataFlowAutoStart
                            // enabled.
                            KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                                    .videoSoundEnable(false)
                                    .dataFlowAutoStart(true)
                                    .build();
                            List<String> imageUrls = new ArrayList<>();
                            // For video ads the image list holds only the cover image URL.
                            imageUrls.add(ad.getVideoCoverImage().getImageUrl());
                            data.setImageList(imageUrls);
                            // The view is built with the application context. It is used only if
                            // it has no parent yet; a view already attached elsewhere fails the
                            // load.
                            View videoView = ad.getVideoView(SDKManager.getInstance().getApplication(), videoPlayConfig);
                            if (videoView != null && videoView.getParent() == null) {
                                data.setMediaView(videoView);
                                data.setRenderType("video");
                            } else {
                                param.setStatusLoadFail("", "Ad type is video,but video is null");
                                // Returning here skips caching and setNativeDataLoadSuccess,
                                // although onDataLoaded has already been reported.
                                return;
                            }
                            break;
                        case 2:
                            if (ad.getImageList() == null || ad.getImageList().isEmpty()) {
                                param.setStatusLoadFail("", "Img list is null");
                                return;
                            }
                            KsImage image = ad.getImageList().get(0);
                            // Only the first image is checked and used for the single-image type.
                            if (image == null || !image.isValid()) {
                                param.setStatusLoadFail("", "Img url is null");
                                return;
                            }
                            List<String> imgidList = new ArrayList<>();
                            imgidList.add(image.getImageUrl());
                            data.setImageList(imgidList);
                            data.setRenderType("SignleImg");
                            break;
                        case 3:
                            List<KsImage> images = ad.getImageList();
                            List<String> groupimgidList = new ArrayList<>();
                            if (images == null || images.isEmpty()) {
                                param.setStatusLoadFail("", "Msg is group image list is null");
                                return;
                            }
                            // Null or invalid images are skipped. For example, three images with
                            // one invalid give a list of two URLs; if every image is invalid, the
                            // load fails below.
                            for (int i = 0; i < images.size(); i++) {
                                KsImage msgImage = ad.getImageList().get(i);
                                if (msgImage != null && msgImage.isValid()) {
                                    groupimgidList.add(msgImage.getImageUrl());
                                }
                            }

                            if (groupimgidList.isEmpty()) {
                                param.setStatusLoadFail("", "Image urls is null");
                                return;
                            }
                            data.setImageList(groupimgidList);
                            data.setRenderType("GroupImgs");
                            break;
                        default:

                            // Any other material type fails the load, and nothing is cached.
                            param.setStatusLoadFail("", "Msg is unknown type");
                            return;

                    }
                    // Cached for openMsg. The register listener set below binds the SDK ad to the
                    // view group and click views it receives.
                    dataArray.put(param.getId(), data);
                    data.setRegisterListener(new NativeData.RegisterListener() {
                        @Override
                        public void registerAd(ViewGroup viewGroup, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
                            ad.registerViewForInteraction(viewGroup, clickViews, new KsNativeAd.AdInteractionListener() {
                                @Override
                                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                                    return false;
                                }

                                @Override
                                public void onAdShow(KsNativeAd ksNativeAd) {
                                    // The show is counted only when the SDK passes a non-null ad,
                                    // and opens only an ad that openMsg has not opened already.
                                    if (ksNativeAd != null) {
                                        // Avoids reporting openSuccess a second time when openMsg
                                        // has already marked the param as opened.
                                        if (param.getStatus() != ADParam.ADItemStaus_Opened) {
                                            param.openSuccess();
                                        }
                                        param.onADShow();
                                    }
                                }

                                @Override
                                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                                    // The toast is shown with the application context on every
                                    // click, while onClicked is reported only for a non-null ad.
                                    Toast.makeText(SDKManager.getInstance().getApplication(), "正在下载...", Toast.LENGTH_SHORT).show();
                                    if (ksNativeAd != null) {
                                        param.onClicked();
                                    }

                                }
                            });
                        }
                    });
                    // The data reaches the ADParam only after its content and all its listeners
                    // are in place.
                    param.setNativeDataLoadSuccess(data);
                } else {
                    param.setStatusLoadFail("", "Msg load fail,data return empty");
                }
            }
        });
    }

    /**
     * Removes the shown view for this id, forgets it, and sets the status to closed; the view's
     * close button calls this too.
     */
    public void closeMsg(ADParam param) {
        NativeMsgView view = msgArray.get(param.getId());
        UIConmentUtil.removeView(view);
        msgArray.remove(param.getId());
        param.setStatusClosed();
    }

    /**
     * Builds a NativeMsgView from the cached data and registers it with the SDK. It adds the view
     * to the container and records it for closeMsg; without a container activity the open fails.
     */
    public void openMsg(ADParam param, ADContainer container) {
        if (container != null && container.getActivity() != null) {
            NativeAdData data = dataArray.get(param.getId());
            if (data == null) {
                param.openFail("", "Msg data is null");
                return;
            }
            // The data is removed as soon as it is taken, so each successful load can be opened
            // only once.
            dataArray.remove(param.getId());

            // The view is built with the application context, not the container's activity.
            NativeMsgView msgView = new NativeMsgView(SDKManager.getInstance().getApplication());
            msgView.renderView(data, param);
            msgView.setClickCloseListener(new NativeMsgView.CloseClickListener() {
                @Override
                public void closeClicked() {
                    closeMsg(param);
                }
            });
            List<View> clickViews = new ArrayList<>();
            // The whole message view is the only click target registered with the SDK.
            clickViews.add(msgView);
            data.registerView(msgView, clickViews, msgView.getLayoutParams());
            container.addADView(msgView, "msg");
            // Reported as soon as the view is added. The onAdShow callback registered in loadMsg
            // then reports only the show.
            param.openSuccess();
            // Recorded after the view is added so that closeMsg can remove it later.
            msgArray.put(param.getId(), msgView);
        } else {
            param.openFail("", "adContainer is null");
        }
    }
}
