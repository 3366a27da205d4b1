/*
 * Loads and shows full-screen video ads from the ad SDK, keyed by each ADParam id. loadVideo
 * builds an ad slot sized to the screen and, when the SDK returns an ad, caches it in videoAds;
 * the later cached callback marks the load successful and seeds a false entry in rewardFlags.
 * showVideo takes the cached ad, attaches a listener and plays it. Completing or skipping the
 * video sets the flag, and closing reports success only when the flag is true, then drops both the
 * flag and the cached ad, so each load can be shown once.
 */
package ad.manager;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.utils.DeviceUtil;
import com.brilavan.core.common.utils.Size;

public class FullScreenAdController {
	public int screenWidth;
	public int screenHeight;
	//用于缓存广告类
	public SparseArray<TTFullScreenVideoAd> videoAds = new SparseArray<TTFullScreenVideoAd>();
	//记录视频是否播放完成或被跳过
	public SparseArray<Boolean> rewardFlags = new SparseArray<Boolean>();
	//获取屏幕的尺寸
	public void updateScreenSize(Activity activity) {
		// Stores the display size read from the application; loadVideo passes it to the slot as
		// the accepted image size.
		Size size = DeviceUtil.getDisplaySize(SDKManager.getInstance().getApplication());

		screenWidth = size.getWidth();
		screenHeight = size.getHeight();
	}

	public void reset(ADParam param) {

	}

	public void showVideo(ADParam param, ADContainer container) {
		TTFullScreenVideoAd videoAd = videoAds.get(param.getId());

		// Does nothing when no video is cached for this id, and fails the open when there is no
		// activity to show in.
		if (videoAd != null && container != null && container.getActivity() != null) {

			videoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
				@Override
				public void onAdShow() {
					param.onADShow();
				}

				@Override
				public void onAdVideoBarClick() {
					Toast.makeText(SDKManager.getInstance().getApplication() , "开始下载...",Toast.LENGTH_SHORT).show();
					param.onClicked();
				}

				@Override
				public void onAdClose() {
					// Boolean.TRUE.equals treats a missing flag (null) as false, so closing
					// without completing or skipping the video reports no success.
					if ( Boolean.TRUE.equals(rewardFlags.get(param.getId())) ) {
						param.openSuccess();
					}

					rewardFlags.remove(param.getId());
					param.setStatusClosed();
					videoAds.remove(param.getId());
				}

				@Override
				public void onVideoComplete() {
					rewardFlags.put(param.getId(), true);
				}

				@Override
				public void onSkippedVideo() {
					rewardFlags.put(param.getId(), true);
				}
			});

			// The listener is set before showing so the first onAdShow already reaches param.
			videoAd.showFullScreenVideoAd(container.getActivity());

		} else if (videoAd != null) {
			param.openFail("","adContainer is null");
		}
	}

	public void loadVideo(final ADParam param) {
		updateScreenSize(SDKManager.getInstance().getCurrentActivity());

		// Orientation is 1 unless the configuration is landscape, in which case it is 2.
		int orientation = 1;
		if (SDKManager.getInstance().getApplication().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			orientation = 2;
		}

		AdSlot slot = new AdSlot.Builder()
				.setCodeId(param.getCode())
				.setSupportDeepLink(true)
				.setAdCount(2)
				.setImageAcceptedSize(screenWidth, screenHeight)
				.setExpressViewAcceptedSize(500,500)
				.setRewardAmount(3) //奖励的数量
				.setUserID("user123") //用户id
				.setMediaExtra("media_extra") //附加参数
				.setOrientation(orientation) //期望视频的播放方向
				.build();

		TTAdSdk.getAdManager()
				.createAdNative(SDKManager.getInstance().getApplication())
				.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
					@Override
					public void onError(int code, String message) {
						param.setStatusLoadFail(String.valueOf(code),message);
					}

					@Override
					public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
						//广告数据加载成功回调
						param.onDataLoaded();

						// The ad is cached on data load, but the status turns successful only on
						// the cached callback below; a second load for the same id replaces the
						// earlier ad.
						videoAds.put(param.getId(), ad);

					}

					@Override
					public void onFullScreenVideoCached() {
						param.setStatusLoadSuccess();
						rewardFlags.put(param.getId(), false);
					}
				});
	}

}
