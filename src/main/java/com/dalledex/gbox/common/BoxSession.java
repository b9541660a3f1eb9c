/*
 * Holds process-wide static state for the box SDK: navigation flags, the application context and
 * the main activity. Values live only in memory and stay null or false until a caller sets them.
 * BoxLog.toast reads the context from here, and BoxDownloadManager.initDownloader reads the main
 * activity.
 */
package com.dalledex.gbox.common;

import android.app.Activity;
import android.app.Application;

import com.bg.sdk.common.BGCHParams;

/**
 * 存储BoxSdk公共缓存的类
 */
public class BoxSession {
    private static boolean isNeedToLogin ;//是否需要登录
    /**
     * The only flag with a non-default start value; the other two booleans begin as false.
     */
    private static boolean enableBack = true;//是否允许返回，默认true
    private static boolean isBackToMain;//是否返回主页
    private static Application applicationContext;//全局上下文
    private static Activity mainActivity;//主Activity
    private static String wxAppId = "";//微信AppId
    public static boolean isIsBackToMain() {
        return isBackToMain;
    }
    public static boolean isIsNeedToLogin() {
        return isNeedToLogin;
    }
    public static boolean isEnableBack() {
        return enableBack;
    }
    public static void setEnableBack(boolean enableBack) {
        BoxSession.enableBack = enableBack;
    }
    public static void setIsNeedToLogin(boolean isNeedToLogin) {
        BoxSession.isNeedToLogin = isNeedToLogin;
    }

    /**
     * The wxAppId field is not read here; the value is looked up in BGCHParams under the
     * TX_WX_APP_ID key on each call.
     */
    public static String getWxAppId() {

        return BGCHParams.getParams("TX_WX_APP_ID");
    }

    public static void setIsBackToMain(boolean isBackToMain) {
        BoxSession.isBackToMain = isBackToMain;
    }
    public static Activity getMainActivity() {
        return mainActivity;
    }
    public static void setMainActivity(Activity mainActivity) {
        BoxSession.mainActivity = mainActivity;
    }
    public static Application getApplicationContext() {
        return applicationContext;
    }
    public static void setApplicationContext(Application applicationContext) {
        BoxSession.applicationContext = applicationContext;
    }
}
