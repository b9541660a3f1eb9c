/*
 * Process-wide static store that other SDK parts write and read. It holds the application and main
 * activity, a main-thread Handler, init and login data, device id info and the report config. It
 * also holds flags for in-box play, account switching, foreground state and permission handling.
 * Values live only in static fields, so they are gone when the process ends and must be set again.
 */
package com.bg.sdk.common;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bg.sdk.init.BGInitModel;
import com.bg.sdk.login.BGLoginInfo;
import com.bg.sdk.report.BGReportConfig;

import org.json.JSONObject;

import java.util.Map;

/**
 * 存储SDK公共缓存的类
 */
public class BGSession {
    private static Application applicationContext;//全局上下文
    private static Activity mainActivity;//游戏主Activity
    /**
     * Bound to the main looper when the class loads, so a task posted from any thread runs on the
     * UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static BGInitModel initModel;//初始化信息
    private static BGLoginInfo loginInfo;//登录信息
    private static JSONObject userInfo;//用户信息
    /**
     * Null until setOaidInfo is called, unlike the version and gaid strings, which start empty.
     */
    private static Map<String, Object> oaidInfo;
    private static String oaidVersion = "";
    private static String gaid = "";
    /**
     * Starts as a default config, so getReportConfig returns non-null unless setReportConfig is
     * given null.
     */
    private static BGReportConfig reportConfig = new BGReportConfig();
    private static boolean isInsideGame;//是否在盒子内游戏中
    private static String insideGameadPositionId;
    private static String insidePackageId;
    private static boolean isSwitching;//是否正在切换账号
    private static int activityState;//1：前台 0：后台
    private static boolean isDealPermission;//权限是否已处理

    /**
     * Null until setApplicationContext is called; BGLog.toast checks for that, but BGUIHelper
     * lookups and some BGDeviceHelper getters need it to be set.
     */
    public static Application getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Application applicationContext) {
        BGSession.applicationContext = applicationContext;
    }

    /**
     * May be null; ITXAdManager uses it as a fallback, and BGTipsManager.showRecomend opens its
     * page on it.
     */
    public static Activity getMainActivity() {
        return mainActivity;
    }

    public static void setMainActivity(Activity mainActivity) {
        BGSession.mainActivity = mainActivity;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Null until set; BGTipsManager.showRecomend reads it directly, so init data must be stored
     * before that call.
     */
    public static BGInitModel getInitModel() {
        return initModel;
    }

    public static void setInitModel(BGInitModel initModel) {
        BGSession.initModel = initModel;
    }

    public static BGLoginInfo getLoginInfo() {
        return loginInfo;
    }

    public static void setLoginInfo(BGLoginInfo loginInfo) {
        BGSession.loginInfo = loginInfo;
    }

    public static JSONObject getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(JSONObject userInfo) {
        BGSession.userInfo = userInfo;
    }

    public static Map<String, Object> getOaidInfo() {
        return oaidInfo;
    }

    public static void setOaidInfo(Map<String, Object> oaidInfo) {
        BGSession.oaidInfo = oaidInfo;
    }

    public static String getOaidVersion() {
        return oaidVersion;
    }

    public static void setOaidVersion(String oaidVersion) {
        BGSession.oaidVersion = oaidVersion;
    }

    public static String getGaid() {
        return gaid;
    }

    public static BGReportConfig getReportConfig() {
        return reportConfig;
    }

    public static void setReportConfig(BGReportConfig reportConfig) {
        BGSession.reportConfig = reportConfig;
    }

    public static boolean isIsInsideGame() {
        return isInsideGame;
    }

    public static void setIsInsideGame(boolean isInsideGame) {
        BGSession.isInsideGame = isInsideGame;
    }

    public static String getInsideGameadPositionId() {
        return insideGameadPositionId;
    }

    public static void setInsideGameadPositionId(String insideGameadPositionId) {
        BGSession.insideGameadPositionId = insideGameadPositionId;
    }

    public static String getInsidePackageId() {
        return insidePackageId;
    }

    public static void setInsidePackageId(String insidePackageId) {
        BGSession.insidePackageId = insidePackageId;
    }

    public static boolean isSwitching() {
        return isSwitching;
    }

    public static void setSwitching(boolean isSwitching) {
        BGSession.isSwitching = isSwitching;
    }

    public static void setActivityState(int activityState) {
        BGSession.activityState = activityState;
    }

    public static void setIsDealPermission(boolean isDealPermission) {
        BGSession.isDealPermission = isDealPermission;
    }
}
