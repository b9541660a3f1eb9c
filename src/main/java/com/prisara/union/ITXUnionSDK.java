/*
 * Static front for the game: every call is passed to whichever ITXApi ITXChannelManager holds at
 * that moment. login and mainInit wrap the game's listeners so that ITXSession stays in step. A
 * successful login stores the login entity, a successful logout clears it, and getITXUserInfo
 * reads it back as JSON. The logout wrapper only reaches ITXSession in mainInit, so a logout
 * reported before mainInit has run finds no listener there.
 */
package com.prisara.union;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.prisara.union.common.ITXApi;
import com.prisara.union.common.ITXChannelManager;
import com.prisara.union.common.ITXLog;
import com.prisara.union.common.ITXSession;
import com.prisara.union.entity.ITXLoginEntity;
import com.prisara.union.listener.ITXExitGameListener;
import com.prisara.union.listener.ITXInitListener;
import com.prisara.union.listener.ITXLoginListener;
import com.prisara.union.listener.ITXLoginOutListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚合SDK入口，每个方法转给当前渠道
 */
public class ITXUnionSDK {

    /**
     * Looked up on each call, not cached, so a later setChannel on the manager redirects every
     * call after it; the manager creates the default channel on first use.
     */
    private static ITXApi getChannel() {
        return ITXChannelManager.getInstance().getChannel();
    }

    /**
     * 在Application中调用
     */
    public static void appInit(Application application) {
        getChannel().appInit(application);
    }

    public static void onCreate(Bundle savedInstanceState) {
        getChannel().onCreate(savedInstanceState);
    }

    /**
     * 在游戏主Activity中调用，注销监听先存入ITXSession，渠道的注销回调从那里取；注销成功时先清除登录信息
     */
    public static void mainInit(Activity activity, int screenOrientation, ITXInitListener initListener, final ITXLoginOutListener loginOutListener) {
        ITXSession.setLoginOutListener(new ITXLoginOutListener() {
            @Override
            public void loginOutSuccess(Object object) {
                // Cleared before the game hears of it, so getITXUserInfo called inside the game's
                // callback already returns an empty object.
                ITXSession.setLoginEntity(null);
                loginOutListener.loginOutSuccess(object);
            }

            @Override
            public void loginOutFail(Object object) {
                loginOutListener.loginOutFail(object);
            }
        });
        // The listener is stored before the channel's mainInit runs, so a logout reported during
        // init already finds it.
        getChannel().mainInit(activity, screenOrientation, initListener);
    }

    /**
     * 登录成功时把登录信息存入ITXSession，再回调游戏
     */
    public static void login(final ITXLoginListener loginListener) {
        getChannel().login(new ITXLoginListener() {
            @Override
            public void loginSuccess(ITXLoginEntity loginEntity) {
                // Stored before the game's callback for the same reason: the game can call
                // getITXUserInfo from inside loginSuccess and see this entity.
                ITXSession.setLoginEntity(loginEntity);
                loginListener.loginSuccess(loginEntity);
            }

            @Override
            public void loginFail(Object object) {
                loginListener.loginFail(object);
            }
        });
    }

    /**
     * The game's listener goes to the channel unwrapped, so exit leaves the session as it is.
     */
    public static void exit(ITXExitGameListener exitGameListener) {
        getChannel().exit(exitGameListener);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        getChannel().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        getChannel().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void onStart() {
        getChannel().onStart();
    }

    public static void onRestart() {
        getChannel().onRestart();
    }

    public static void onResume() {
        getChannel().onResume();
    }

    public static void onPause() {
        getChannel().onPause();
    }

    public static void onStop() {
        getChannel().onStop();
    }

    public static void onDestroy() {
        getChannel().onDestroy();
    }

    public static void onNewIntent(Intent intent) {
        getChannel().onNewIntent(intent);
    }

    /**
     * 当前登录用户信息和渠道信息，未登录时为空对象
     */
    public static JSONObject getITXUserInfo() {
        // A JSONException part way through leaves the keys put so far, and that partial object is
        // still returned; a null string field is left out, because JSONObject.put with null
        // removes the key.
        JSONObject json = new JSONObject();
        ITXLoginEntity loginEntity = ITXSession.getLoginEntity();
        if (loginEntity == null) {
            return json;
        }
        try {
            json.put("userId", loginEntity.getUserId());
            json.put("authorizeCode", loginEntity.getAuthorizeCode());
            json.put("ext", loginEntity.getExt());
            json.put("firstLogin", loginEntity.isFirstLogin());
            json.put("age", loginEntity.getAge());
            json.put("packageId", loginEntity.getPackageId());
            json.put("adPositionId", loginEntity.getAdPositionId());
            // Taken from the current channel, not the entity, so it reflects the channel at call
            // time and is null if that channel never set it.
            json.put("channelInfo", getChannel().getChannelInfo());
        } catch (JSONException e) {
            ITXLog.e("获取用户信息异常：" + e.toString());
        }
        return json;
    }
}
