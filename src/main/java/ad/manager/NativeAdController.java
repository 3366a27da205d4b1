/*
 * Loads native ads from the ad SDK and shows them as banner, plaque, feed-message or splash views,
 * keyed by ADParam id. loadFeed fetches one feed ad and copies its logo, texts, icon, images and
 * render type into a NativeAdData. It forwards video and download events to listeners set on that
 * data and stores it in adDataMap. showPlaque, showMsg and showSplash each take that stored data
 * out of the map, so each load serves one show. Banners skip the map: loadBanner hands the result
 * to a NativeBannerLoadListener, which records the shown layout in bannerLayouts for closeBanner
 * to remove.
 */
package ad.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.ad.nat.NativeMsgView;
import com.brilavan.ad.nat.NativePlaqueView;
import com.brilavan.core.common.ui.DipUtils;
import com.brilavan.core.common.ui.UIConmentUtil;
import com.brilavan.core.common.utils.DeviceUtil;
import com.brilavan.core.common.utils.Size;
import com.brilavan.mediation.ad.headline.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdController {
	//当前屏幕宽
	public int screenWidth = 0;
	//已加载的原生广告数据
	public SparseArray<NativeAdData> adDataMap = new SparseArray<NativeAdData>();
	//保存展示的信息流的展示View
	public SparseArray<NativeMsgView> msgViews = new SparseArray<NativeMsgView>();
	/**
	 * Set by loadBanner and cleared by closeBanner; NativeBannerLoadListener attaches a banner
	 * only while it is true, so closing before the load returns keeps that banner from appearing.
	 */
	public boolean mIsBannerShow = true;
	//保存banner的变量
	public SparseArray<FrameLayout> bannerLayouts = new SparseArray<>();

	public void updateScreenSize() {
		Size size = DeviceUtil.getDisplaySize(SDKManager.getInstance().getApplication());
		screenWidth = size.getWidth();
		int screenHeight = size.getHeight();
		// 取宽高中较小者作为广告宽度基准
		if(screenWidth>screenHeight){
			// Example: a 1920 by 1080 display gives 1080 in either orientation; showPlaque sizes
			// its view from this value.
			screenWidth = screenHeight;
		}
	}

	public void closeBanner(ADParam adParam) {
		adParam.setStatusClosed();
		mIsBannerShow = false;
		// Removes the wrapper layout that NativeBannerLoadListener stored for this id and forgets
		// it.
		UIConmentUtil.removeView(bannerLayouts.get(adParam.getId()));
		bannerLayouts.remove(adParam.getId());
	}
	public void loadBanner(final ADParam adParam, final ADContainer adContainer) {
		if(adContainer == null||adContainer.getActivity() == null){
			adParam.openFail("","adContainer is null");
			return;
		}
		// Re-arms the banner flag that an earlier closeBanner may have cleared; one flag is shared
		// by all banner ids.
		mIsBannerShow = true;
		AdSlot slot = new AdSlot.Builder()
				.setCodeId(adParam.getCode())
				.setSupportDeepLink(true)
				.setImageAcceptedSize(690, 388)
				.build();
		// The load callback does the rest: building the data, rendering and attaching the banner,
		// and reporting open or fail.
		TTAdSdk.getAdManager()
				.createAdNative(SDKManager.getInstance().getApplication())
				.loadNativeAd(slot, new NativeBannerLoadListener(this, adParam, adContainer));
	}

	//销毁原生插屏广告
	public void closePlaque(ADParam adParam) {
		adParam.setStatusClosed();
	}
	//展示原生插屏广告
	public void showPlaque(final ADParam adParam, final ADContainer adContainer) {
		if(adContainer == null||adContainer.getActivity() == null){
			adParam.openFail("","adContainer is null");
			return;
		}
		if(adDataMap ==null ||adDataMap.get(adParam.getId()) == null){
			adParam.openFail("","Plaque data is null");
			return;
		}
		final NativeAdData data = adDataMap.get(adParam.getId());
		final TTFeedAd ad = (TTFeedAd) data.getData();
		// Removing the data means a second showPlaque for the same id fails with Plaque data is
		// null until loadFeed runs again.
		adDataMap.remove(adParam.getId());
		// Width is 90% of the narrower screen side and height keeps the first image's aspect
		// ratio. With screenWidth 1080 and a 690x388 image, width is 972 and height is
		// (int)(972*388/690) = 546, before the 52dp added below.
		int plaWidth = (int) (screenWidth*0.9);
		int plaHeight = (int) (screenWidth* 0.9 *
				ad.getImageList().get(0).getHeight() /
				ad.getImageList().get(0).getWidth());
		plaHeight += DipUtils.dip2px(SDKManager.getInstance().getApplication(),52);
		final NativePlaqueView plaqueView = new NativePlaqueView(adContainer.getActivity());
		plaqueView.renderView(data, plaWidth, plaHeight);
		// Success is reported only when the close button is clicked, matching the onAdShow rule in
		// loadFeed that skips openSuccess for plaque types.
		plaqueView.setClickCloseListener(new NativePlaqueView.CloseClickListener() {
			@Override
			public void closeClicked() {
				adParam.openSuccess();
				adParam.setStatusClosed();
			}
		});
		List<View> list = new ArrayList<View>();
		list.add(plaqueView);
		// The plaque view is both the layout and the only click view handed to the data's
		// registration.
		data.registerView(plaqueView,list,null);
	}

	//关闭原生信息流广告
	public void closeMsg(ADParam adParam) {
		UIConmentUtil.removeView(msgViews.get(adParam.getId()));
		msgViews.remove(adParam.getId());
		adParam.setStatusClosed();
	}
	//展示原生信息流广告
	public void showMsg(ADParam adParam, ADContainer adContainer) {
		if(adContainer == null||adContainer.getActivity() == null){
			adParam.openFail("","adContainer is null");
			return;
		}
		// Fails unless loadFeed stored data for this id.
		NativeAdData data = adDataMap.get(adParam.getId());
		if(data == null){
			adParam.openFail("","Msg data is null");
			return;
		}
		// Consumed here, so a repeated showMsg for the id fails until the next loadFeed.
		adDataMap.remove(adParam.getId());
		NativeMsgView msgView = new NativeMsgView(SDKManager.getInstance().getApplication());
		msgView.renderView(data,adParam);
		msgView.setClickCloseListener(new NativeMsgView.CloseClickListener() {
			@Override
			public void closeClicked() {
				closeMsg(adParam);
			}
		});
		List<View> list = new ArrayList<>();
		list.add(msgView);
		data.registerView(msgView,list,msgView.getLayoutParams());
		adContainer.getActivity().addContentView(msgView,msgView.getLayoutParams());
		// openSuccess is reported right after the view is attached, not from the SDK's show
		// callback.
		adParam.openSuccess();
		// Kept so closeMsg, including the one triggered by the view's own close button, can remove
		// it.
		msgViews.put(adParam.getId(),msgView);
	}

	//加载原生广告数据
	public void loadFeed(final ADParam adParam) {
		// Refreshes screenWidth, which showPlaque later uses for sizing.
		updateScreenSize();
		AdSlot slot = new AdSlot.Builder()
				.setCodeId(adParam.getCode())
				.setSupportDeepLink(true)
				.setAdCount(1)
				.build();
		TTAdSdk.getAdManager()
				.createAdNative(SDKManager.getInstance().getApplication())
				.loadFeedAd(slot, new TTAdNative.FeedAdListener() {
					@Override
					public void onError(int i, String s) {
						adParam.setStatusLoadFail(String.valueOf(i),s);
					}

					@Override
					public void onFeedAdLoad(List<TTFeedAd> list) {
						//广告数据加载成功回调
						adParam.onDataLoaded();

						// onDataLoaded has already fired even when the list turns out empty; only
						// the first ad is used.
						if (list != null && list.size() > 0 && list.get(0) != null) {
							TTFeedAd ad = list.get(0);

							// 创建自渲染原生广告数据实例
							final NativeAdData data = new NativeAdData(SDKManager.getInstance().getApplication(), adParam);
							data.setData(ad);
							/**
							 * 广告logo，缺省时使用内置logo
							 */
							Bitmap adLogo = ad.getAdLogo();
							if (adLogo != null) {
								data.setAdLogo(adLogo);
							} else {
								data.setAdLogo(BitmapFactory.decodeResource(SDKManager.getInstance().getApplication().getResources(), R.drawable.tt_new_logo));
							}
							/**
							 * title
							 */
							String title = ad.getTitle();
							data.setTittle(title);
							/**
							 * 描述desc
							 */
							String description = ad.getDescription();
							data.setDesc(description);
							/**
							 * 按钮buttonText
							 */
							String buttonText = ad.getButtonText();
							data.setButtonText(buttonText);
							/**
							 * icon图标地址
							 */
							String iconUrl = ad.getIcon().getImageUrl();
							data.setIconBitmapUrl(iconUrl);
							/**
							 * 广告内容imageList
							 */
							List<String> imageList = new ArrayList<String>();
							// Every image URL is kept in list order; showPlaque later reads the
							// first TTImage's dimensions from the ad itself.
							for (TTImage image : ad.getImageList()) {
								imageList.add(image.getImageUrl());
							}
							data.setImageList(imageList);
							/**
							 * 图片显示方式renderType
							 */
							int imageMode = ad.getImageMode();
							// Image modes 15 and 5 render as video, 16, 2 and 3 as a single image
							// and 4 as a group. Any other mode reports a load failure and returns
							// before the data is stored, so no show can use it.
							if (imageMode == 15 ||
									imageMode == 5) {
								data.setRenderType("video");
								//视频播放、监听、容器
								View mediaView = ad.getAdView();
								// Each event checks the data's media listener at that moment, so a
								// listener set after load still receives later events, and events
								// are dropped while none is set.
								ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
									@Override
									public void onVideoLoad(TTFeedAd ad) {
										if(data.getMediaListener() != null)
											data.getMediaListener().onVideoLoad();
									}

									@Override
									public void onVideoError(int errorCode, int extraCode) {
										if(data.getMediaListener() != null)
											data.getMediaListener().onVideoError(errorCode,"extraCode:" + extraCode);
									}

									@Override
									public void onVideoAdStartPlay(TTFeedAd ad) {
										if(data.getMediaListener() != null)
											data.getMediaListener().onVideoAdStartPlay();
									}

									@Override
									public void onVideoAdPaused(TTFeedAd ad) {
										if(data.getMediaListener() != null)
											data.getMediaListener().onVideoAdPaused();
									}

									@Override
									public void onVideoAdContinuePlay(TTFeedAd ad) {
										if(data.getMediaListener() != null)
											data.getMediaListener().onVideoAdContinuePlay();
									}

									@Override
									public void onProgressUpdate(long current, long duration) {
										if(data.getMediaListener() != null)
											data.getMediaListener().onProgressUpdate(current,duration);
									}

									@Override
									public void onVideoAdComplete(TTFeedAd ad) {
										if(data.getMediaListener() != null)
											data.getMediaListener().onVideoAdComplete();
									}
								});
								data.setMediaView(mediaView);
							} else if (imageMode == 16 || imageMode == 2 || imageMode == 3) {
								data.setRenderType("SignleImg");
							} else if (imageMode == 4) {
								data.setRenderType("GroupImgs");
							} else {
								adParam.setStatusLoadFail("","Unknown renderType");
								return;
							}

							/**
							 * 下载监听注册
							 */
							ad.setDownloadListener(new TTAppDownloadListener() {
								@Override
								public void onIdle() {
								}

								@Override
								public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
									if(data.getDownloadListener() != null){
										// Progress is a whole percentage computed in long before
										// the cast: 250 of 1000 bytes gives 25. A zero total skips
										// the update.
										if (totalBytes != 0L)
											data.getDownloadListener().downloadActive((int) (currBytes * 100 / totalBytes));
									}
								}

								@Override
								public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
								}

								@Override
								public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
									// The failure code is always 0, and the message joins the file
									// name and app name.
									if(data.getDownloadListener() != null)
										data.getDownloadListener().downloadFailed(0,fileName + ",s1:" + appName);
								}

								@Override
								public void onDownloadFinished(long totalBytes, String fileName, String appName) {
									if(data.getDownloadListener() != null)
										data.getDownloadListener().downloadFinished();
								}

								@Override
								public void onInstalled(String fileName, String appName) {
									if(data.getDownloadListener() != null)
										data.getDownloadListener().appInstalled();
								}
							});

							/**
							 * 注册广告交互监听，renderType：video，SignleImg，GroupImgs
							 */
							data.setRegisterListener(new NativeData.RegisterListener() {
								@Override
								public void registerAd(ViewGroup layout, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
									ad.registerViewForInteraction(layout, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
										@Override
										public void onAdClicked(View view, TTNativeAd ad) {
											adParam.onClicked();
										}

										@Override
										public void onAdCreativeClick(View view, TTNativeAd ad) {
											adParam.onClicked();
										}

										@Override
										public void onAdShow(TTNativeAd ad) {
											// Plaque types, matched case-insensitively, don't
											// report openSuccess on show; showPlaque reports it on
											// close. Nor does an ad that showMsg has already opened.
											// A null type gets only onADShow.
											if(adParam.getType() != null && ! adParam.getType().toLowerCase().contains("plaque")
													&& adParam.getStatus() != ADParam.ADItemStaus_Opened){
												adParam.openSuccess();
											}
											adParam.onADShow();
										}
									});
								}
							});
							// Stored only after every step above succeeded; an unshown earlier
							// load for the same id is replaced.
							adDataMap.put(adParam.getId(),data);
							adParam.setNativeDataLoadSuccess(data);

						} else {
							adParam.setStatusLoadFail("","Message load failed,data is null");
						}
					}
				});
	}

	//展示原生开屏广告
	public void showSplash(ADParam adParam, ADContainer adContainer) {
		if(adContainer == null||adContainer.getActivity() == null){
			adParam.openFail("","adContainer is null");
			return;
		}
		if(adDataMap ==null ||adDataMap.get(adParam.getId()) == null){
			adParam.openFail("","Splash data is null");
			return;
		}
		final NativeAdData data = adDataMap.get(adParam.getId());
		// Removed before handing off, so the splash controller owns this data and the id needs a
		// new load to show again.
		adDataMap.remove(adParam.getId());
		NativeSplashController.getInstance().showSplash(adContainer,adParam,data);
	}
}
