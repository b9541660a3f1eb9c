/*
 * Contract each ad platform implements to show splash or rewarded ads.
 */
package com.ad;

import android.app.Activity;

/**
 * 广告平台接口，每个平台实现开屏和激励视频
 */
public interface IAdManager {
    void showSplashAD(Activity activity, ITXAdManager.ITXAdListener listener);

    void showRewardAD(Activity activity, ITXAdManager.ITXAdListener listener);
}
