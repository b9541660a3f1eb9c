/*
 * Base that each channel extends. Its seven abstract methods carry init, login, pay, logout, exit
 * and data reporting. The lifecycle and result hooks are empty by default, so a channel overrides
 * only the ones it needs. ITXUnionSDK forwards the host activity's callbacks to these hooks.
 */
package com.prisara.union.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.prisara.union.entity.ITXDataEntity;
import com.prisara.union.entity.ITXOrderEntity;
import com.prisara.union.listener.ITXExitGameListener;
import com.prisara.union.listener.ITXInitListener;
import com.prisara.union.listener.ITXLoginListener;

/**
 * 渠道接口，每个渠道实现初始化、登录、支付等方法，生命周期方法按需重写
 */
public abstract class ITXApi {
    /**
     * Set by the subclass and left null by the base; getITXUserInfo and
     * ITXChannelManager.setChannel read it through getChannelInfo.
     */
    protected String channelInfo;//渠道信息

    public String getChannelInfo() {
        return channelInfo;
    }

    public abstract void appInit(Application application);

    public abstract void mainInit(Activity gameMainActivity, int screenOrientation, ITXInitListener initListener);

    public abstract void login(ITXLoginListener loginListener);

    public abstract void pay(ITXOrderEntity orderEntity);

    public abstract void loginOut();

    public abstract void exit(ITXExitGameListener exitGameListener);

    public abstract void reportData(ITXDataEntity dataEntity);

    /**
     * Empty default; ITXUnionSDK.onCreate forwards the host activity's bundle here.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
