/*
 * Handles the result of the native ad load started by NativeAdController.loadBanner and turns it
 * straight into a shown banner. From the first returned ad it builds a NativeAdData, picks an icon
 * and wires click and show tracking. If the owner's banner flag is still set, it renders a
 * NativeBannerView in a 50dp bottom-anchored FrameLayout and attaches it. The layout is recorded
 * in the owner's bannerLayouts and success is reported; the dislike dialog's select or refuse
 * paths call owner.closeBanner to undo this.
 */
package ad.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.ad.nat.NativeAdData;
import com.brilavan.ad.nat.NativeBannerView;
import com.brilavan.ad.nat.NativeData;
import com.brilavan.core.common.ui.DipUtils;

import java.util.List;

public class NativeBannerLoadListener implements TTAdNative.NativeAdListener {
	public final NativeAdController owner;
	public final ADParam param;
	public final ADContainer container;

	public NativeBannerLoadListener(NativeAdController controller, ADParam adParam, ADContainer adContainer) {
		this.owner = controller;
		this.param = adParam;
		this.container = adContainer;
	}

	@Override
	public void onError(int i, String s) {
		// Load errors go to openFail rather than a load-failure status, because here loading and
		// showing are one request.
		param.openFail(String.valueOf(i),s);
	}

	@Override
	public void onNativeAdLoad(List<TTNativeAd> list) {
		//广告数据加载成功回调
		param.onDataLoaded();
		if (list != null && list.size() > 0 && list.get(0) != null) {
			TTNativeAd ad = list.get(0);
			final NativeAdData data = new NativeAdData(SDKManager.getInstance().getApplication(),this.param);
			data.setData(ad);
			data.setAdLogo(ad.getAdLogo());
			data.setTittle(ad.getTitle());
			data.setDesc(ad.getDescription());
			data.setButtonText(ad.getButtonText());
			TTImage icon;
			// The icon falls back to the first content image; if both are absent the open fails
			// and nothing is shown.
			if (ad.getIcon() != null && ad.getIcon().getImageUrl() != null) {
				icon = ad.getIcon();
			} else {
				if ((ad.getImageList() == null) || (ad.getImageList().size() <= 0) || (ad.getImageList().get(0) == null)) {
					param.openFail("","Native banner icon url is empty");
					return;
				}
				icon = ad.getImageList().get(0);
			}
			data.setIconBitmapUrl(icon.getImageUrl());
			data.setRegisterListener(new NativeData.RegisterListener() {
				@Override
				public void registerAd(ViewGroup layout, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
					ad.registerViewForInteraction(layout, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
						@Override
						public void onAdClicked(View view, TTNativeAd ttNativeAd) {
							param.onClicked();
						}

						@Override
						public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
							param.onClicked();
						}

						@Override
						public void onAdShow(TTNativeAd ttNativeAd) {
							param.onADShow();
						}
					});
				}
			});

			// When closeBanner ran before this load returned, the data is dropped with no open or
			// fail reported.
			if (this.owner.mIsBannerShow) {
				NativeBannerView bannerView = new NativeBannerView(SDKManager.getInstance().getApplication());
				bannerView.renderView(data,false,false);
				// The dialog binds to the container's activity, or to the current activity when
				// there is no container.
				TTAdDislike dislikeDialog = ad.getDislikeDialog(container != null ? container.getActivity() : SDKManager.getInstance().getCurrentActivity());
				dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
					public void onShow() {
					}

					@Override
					public void onSelected(int i, String s, boolean b) {
						owner.closeBanner(param);
					}

					public void onCancel() {
					}

					public void onRefuse() {
						owner.closeBanner(param);
					}
				});
				bannerView.setClickCloseListener(new NativeBannerView.CloseClickListener() {
					@Override
					public void closeClicked() {
						// The close button opens the SDK dislike dialog instead of removing the
						// banner view. Selecting a reason or refusing the ad closes the banner.
						dislikeDialog.showDislikeDialog();
					}
				});
				FrameLayout layout = new FrameLayout(SDKManager.getInstance().getApplication());
				FrameLayout.LayoutParams bannerLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
						, DipUtils.dip2px(SDKManager.getInstance().getApplication(),50));
				// The banner is 50dp tall and full width, pinned bottom-centre inside the wrapper.
				bannerLp.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
				layout.addView(bannerView,bannerLp);
				// With a container the wrapper is added under the tag natBanner; otherwise it goes
				// onto the current activity as content, full width and wrap height, at the bottom.
				if(container != null){
					container.addADView(layout,"natBanner");
				}else{
					FrameLayout.LayoutParams wrapLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					wrapLP.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
					Activity curActivity = SDKManager.getInstance().getCurrentActivity();
					curActivity.addContentView(layout,wrapLP);
				}
				// Recorded per id so closeBanner can remove this wrapper; a later banner for the
				// same id replaces the entry.
				this.owner.bannerLayouts.put(this.param.getId(), layout);
				param.openSuccess();
			}
		} else {
			this.param.openFail("","Native banner load failed,data return empty");
		}
	}
}
