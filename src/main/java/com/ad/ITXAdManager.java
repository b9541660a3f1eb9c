/*
 * Shows a splash or rewarded ad through the platform chosen by setCurrentPlatForm, on the activity
 * that last resumed. init registers lifecycle callbacks that track the resumed activity and drop
 * it when it is destroyed. showAD resolves the platform through getAdManager and falls back to a
 * session main activity when no activity is tracked. Calls made before init still work, but they
 * only use that fallback.
 */
package com.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ad.gdt.GDTAdManager;
import com.bg.sdk.common.BGSession;
import com.dalledex.gbox.common.BoxLog;
import com.dalledex.gbox.common.BoxSession;

/**
 * 广告管理，按当前广告平台在当前显示的Activity上展示广告
 */
public class ITXAdManager {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ITXAdManager instance = null;
    /**
     * Starts at 0, which getAdManager maps to no platform, so showAD reports an error until a
     * platform is set.
     */
    private int currentPlatForm;//当前广告平台，2：广点通
    private Activity currentActivity;//当前显示的Activity

    private ITXAdManager() {
    }

    public static ITXAdManager getInstance() {
        if (instance == null) {
            instance = new ITXAdManager();
        }
        return instance;
    }

    /**
     * 在Application中调用，跟踪当前显示的Activity
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is the tracked one, so destroying a
                // background activity keeps the resumed one.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public void setCurrentPlatForm(int platForm) {
        BoxLog.d("当前广告平台：" + platForm);
        this.currentPlatForm = platForm;
    }

    /**
     * 展示广告
     *
     * @param type 1：开屏广告，其余：激励视频
     */
    public void showAD(int type, ITXAdListener listener) {
        IAdManager adManager = getAdManager(currentPlatForm);
        if (adManager == null) {
            BoxLog.e("不支持的广告平台：" + currentPlatForm);
            // The listener learns of an unsupported platform through adError with the requested
            // type, so listener must be non-null.
            listener.adError(currentPlatForm, type, "不支持的广告平台：" + currentPlatForm);
            return;
        }
        Activity activity = currentActivity;
        if (activity == null) {
            // Prefers the box session's main activity, then this SDK's; if neither is set, the
            // platform manager receives null.
            activity = BoxSession.getMainActivity() != null ? BoxSession.getMainActivity() : BGSession.getMainActivity();
        }
        BoxLog.d("展示广告：type=" + type + " 平台：" + currentPlatForm + " 页面：" + activity);
        // Only type 1 means splash; any other value, such as 2, shows a rewarded ad.
        if (type == 1) {
            adManager.showSplashAD(activity, listener);
        } else {
            adManager.showRewardAD(activity, listener);
        }
    }

    private IAdManager getAdManager(int platForm) {
        // 2 is the only supported code; every other value returns null.
        if (platForm == 2) {
            return GDTAdManager.getInstance();
        }
        return null;
    }

    /**
     * 广告回调，参数依次为广告平台、广告类型（1：开屏 2：激励视频）、信息
     */
    public interface ITXAdListener {
        void adSuccess(int adPlatform, int adType, String adMsg);

        void adEnd(int adPlatform, int adType, String adMsg);

        void adError(int adPlatform, int adType, String adMsg);
    }
}
