/*
 * Shows splash and reward-video ads through the GDT SDK from one lazily created instance,
 * forwarding SDK events to one shared listener with platform code 2 and type 1 for splash or 2 for
 * reward. showSplashAD and showRewardAD replace that listener before starting a request, so a
 * later call also redirects events of an earlier ad still running. Splash ads render into the
 * activity's splash container, which is made visible before fetching and hidden when the ad closes
 * or fails. Reward videos load first, then show themselves once cached.
 */
package com.ad.gdt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ad.IAdManager;
import com.ad.ITXAdManager;
import com.bg.sdk.common.BGCHParams;
import com.bg.sdk.common.helper.BGUIHelper;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.dalledex.gbox.common.BoxLog;

public class GDTAdManager implements IAdManager {

	private static GDTAdManager instance;

	private RewardVideoAD rewardVideoAD;

	private GDTAdManager() {
	}

	public static GDTAdManager getInstance(){
		if (instance==null){
			instance=new GDTAdManager();
		}
		return instance;
	}
	/**
	 * The default listener ignores every event, so ads started through adSplash or showRewardVideo
	 * before any show call report nowhere.
	 */
	ITXAdManager.ITXAdListener listener=new ITXAdManager.ITXAdListener() {

		@Override
		public void adSuccess(int adPlatform, int adType, String adMsg) {

		}

		@Override
		public void adEnd(int adPlatform, int adType, String adMsg) {

		}

		@Override
		public void adError(int adPlatform, int adType, String adMsg) {

		}
	};
	public void adSplash(Activity act, final ViewGroup adParentView) {
		// The slot id is read from channel params under TX_GDT_SPLASH.
		SplashAD splashAD = new SplashAD(act, (View) null, BGCHParams.getParams("TX_GDT_SPLASH"), new SplashADListener() {
			@Override
			public void onADClicked() {
				BoxLog.d("onADClicked");
			}

			@Override
			public void onADDismissed() {
				BoxLog.d("onADDismissed");
				// The container is hidden before the listener hears the end, so its handler sees
				// the layout already restored.
				splashADEnd(adParentView);
				listener.adEnd(2,1,"");
			}

			@Override
			public void onADExposure() {
				BoxLog.d("onADExposure");
			}

			@Override
			public void onADLoaded(long expireTimestamp) {
				listener.adSuccess(2,1,"");
				BoxLog.d("onADLoaded:" + expireTimestamp);
			}

			@Override
			public void onADPresent() {
				BoxLog.d("onADPresent");
			}

			@Override
			public void onADTick(long millisUntilFinished) {
				BoxLog.d("onADTick:" + millisUntilFinished);
			}

			@Override
			public void onNoAD(AdError adError) {
                BoxLog.d("onNoAD:" + adError);
				splashADEnd(adParentView);
				listener.adError(2,1,adError.getErrorMsg());
			}
		}, 0);
		// Visibility must be set before fetching, because splashADEnd leaves the container GONE
		// after an earlier splash.
		adParentView.setVisibility(View.VISIBLE);
		splashAD.fetchAndShowIn(adParentView);
	}

	/**
	 * Hides the container so the activity below shows again; a null container is ignored.
	 */
	private void splashADEnd(ViewGroup adParentView){
		if (adParentView!=null){
			adParentView.setVisibility(View.GONE);
		}
	}
	public void showRewardVideo(Activity act) {
		// Kept in a field so onVideoCached can reach the same object to show it.
		rewardVideoAD = new RewardVideoAD(act, BGCHParams.getParams("TX_GDT_REWARD"), new RewardVideoADListener() {
			@Override
			public void onADClick() {
                BoxLog.d("onADClick");
			}

			@Override
			public void onADClose() {
				listener.adEnd(2,2,"");
                BoxLog.d("onADClose");
			}

			@Override
			public void onADExpose() {
                BoxLog.d("onADExpose");
			}

			@Override
			public void onADLoad() {
                BoxLog.d("onADLoad");
			}

			@Override
			public void onADShow() {
				listener.adSuccess(2,2,"");
                BoxLog.d("onADShow");
			}

			@Override
			public void onError(AdError adError) {
				listener.adError(2,2,adError.getErrorMsg());
                BoxLog.d("onError:" + adError.getErrorMsg());
			}

			@Override
			public void onReward() {
                BoxLog.d("onReward");
			}

			@Override
			public void onVideoCached() {
				// Showing is chained to caching, so loadAD alone drives the whole display.
				rewardVideoAD.showAD();
                BoxLog.d("onVideoCached");
			}

			@Override
			public void onVideoComplete() {
                BoxLog.d("onVideoComplete");
			}
		}, true);
		rewardVideoAD.loadAD();
	}

	@Override
	public void showSplashAD(Activity ac, ITXAdManager.ITXAdListener listener) {
		this.listener=listener;
		// The container is found by resource name, so the activity's layout must contain
		// splash_container.
		adSplash(ac,ac.findViewById(BGUIHelper.ID("splash_container")));
	}

	@Override
	public void showRewardAD(Activity ac, ITXAdManager.ITXAdListener listener) {
		this.listener=listener;
		showRewardVideo(ac);
	}
}
