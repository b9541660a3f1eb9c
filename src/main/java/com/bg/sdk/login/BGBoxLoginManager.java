package com.bg.sdk.login;

import com.bg.sdk.common.BGSDKListener;

import java.util.Map;

/**
 * 盒子页面发起的登录
 */
public class BGBoxLoginManager {
    private static BGBoxLoginManager instance = null;

    private BGBoxLoginManager() {
    }

    public static BGBoxLoginManager getInstance() {
        if (instance == null) {
            instance = new BGBoxLoginManager();
        }
        return instance;
    }

    public void accountLogin(String account, String pwd, boolean isMd5, BGSDKListener listener) {
        BGLoginAction.requestLogin(account, pwd, isMd5, saveCallback(listener));
    }

    public void phoneLogin(String phone, String smsCode, BGSDKListener listener) {
        BGLoginAction.requestPhoneLogin(phone, smsCode, saveCallback(listener));
    }

    public void quickLogin(BGSDKListener listener) {
        BGLoginAction.requestQuickLogin(saveCallback(listener));
    }

    /**
     * 登录成功时先像登录弹框一样完成SDK登录（保存登录态并通知登录监听），再回调页面
     */
    private BGSDKListener saveCallback(final BGSDKListener listener) {
        return new BGSDKListener() {
            @Override
            public void onFinish(Map<String, Object> map, String code) {
                if (code.equals("200")) {
                    BGLoginAdapter.loginSuccess((BGLoginInfo) map.get("info"));
                }
                listener.onFinish(map, code);
            }
        };
    }
}
