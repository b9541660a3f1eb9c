package com.bg.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;

import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.helper.BGSPHelper;
import com.bg.sdk.common.ui.BGUI;
import com.bg.sdk.login.ui.BGLoginPhoneUI;
import com.bg.sdk.login.ui.BGLoginUserUI;

import java.util.Map;

/**
 * SDK登录入口：token自动登录、登录弹框、退出登录与切换账号
 */
public class BGLoginAdapter {
    private static BGLoginListener loginListener;
    private static BGLoginOutListener loginOutListener;
    private static Dialog loginDialog;

    public static void setLoginOutListener(BGLoginOutListener listener) {
        loginOutListener = listener;
    }

    /**
     * 有保存的token时先用token登录，没有或被拒绝时打开登录弹框
     */
    public static void login(BGLoginListener listener) {
        loginListener = listener;
        String[] token = BGSPHelper.loadToken();
        if (token != null && token[0] != null && token[1] != null) {
            BGLoginAction.requestTokenLogin(token[0], token[1], new BGSDKListener() {
                @Override
                public void onFinish(Map<String, Object> map, String code) {
                    if (code.equals("200")) {
                        BGLoginInfo info = (BGLoginInfo) map.get("info");
                        loginSuccess(info);
                    } else {
                        BGLog.e("token登录失败：" + map.get("msg") + ":" + code);
                        showLoginDialog();
                    }
                }
            });
        } else {
            showLoginDialog();
        }
    }

    /**
     * 退出登录：清除token和当前登录信息
     */
    public static void gameLoginOut() {
        if (BGSession.getLoginInfo() != null) {
            BGSPHelper.clearToken();
            BGSession.setLoginInfo(null);
            loginOutListener.loginOutSuccess(null);
        } else {
            loginOutListener.loginOutFail("当前没有登录账号");
        }
    }

    /**
     * 切换账号：为上一次的登录监听重新打开登录弹框
     */
    public static void switchAccount() {
        BGSession.setSwitching(true);
        showLoginDialog();
    }

    private static void showLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        Activity activity = BGSession.getMainActivity();
        loginDialog = new Dialog(activity);
        loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                loginDialog = null;
                BGSession.setSwitching(false);
                loginListener.loginFail("取消登录");
            }
        });
        loginDialog.setContentView(new BGLoginUserUI(activity, uiListener).getView());
        loginDialog.show();
    }

    static void loginSuccess(BGLoginInfo info) {
        BGLoginInfoManager.saveLoginInfo(info, info.getPwd());
        if (loginDialog != null) {
            loginDialog.dismiss();
            loginDialog = null;
        }
        BGSession.setSwitching(false);
        loginListener.loginSuccess(info);
    }

    /**
     * 登录弹框内各界面的切换：
     * 6 登录结束（BGLoginInfo 成功，String 为失败信息），1 快速登录，2 忘记密码，4 手机登录，0 返回账号登录
     */
    private static BGUI.BGLoginUIListener uiListener = new BGUI.BGLoginUIListener() {
        @Override
        public void onUIChange(int code, Object data) {
            Activity activity = BGSession.getMainActivity();
            switch (code) {
                case 6:
                    if (data instanceof BGLoginInfo) {
                        loginSuccess((BGLoginInfo) data);
                    } else if (data instanceof String) {
                        BGLog.toast((String) data);
                    }
                    break;
                case 1:
                    BGLoginAction.requestQuickLogin(new BGSDKListener() {
                        @Override
                        public void onFinish(Map<String, Object> map, String code) {
                            if (code.equals("200")) {
                                onUIChange(6, map.get("info"));
                            } else {
                                onUIChange(6, map.get("msg") + ":" + code);
                            }
                        }
                    });
                    break;
                case 2:
                    Uri uri = Uri.parse(BGSession.getInitModel().getForget_psw_customer_url());
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    break;
                case 4:
                    loginDialog.setContentView(new BGLoginPhoneUI(activity, this).getView());
                    break;
                case 0:
                    loginDialog.setContentView(new BGLoginUserUI(activity, this).getView());
                    break;
            }
        }
    };
}
