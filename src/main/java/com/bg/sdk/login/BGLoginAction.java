package com.bg.sdk.login;

import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.helper.BGParamsHelper;
import com.bg.sdk.common.http.BGHttp;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录相关请求
 */
public class BGLoginAction {

    /**
     * 账号密码登录
     */
    public static void requestLogin(String account, String pwd, boolean isMd5, BGSDKListener listener) {
        Map<String, String> params = BGParamsHelper.deviceParams();
        params.put("account", account);
        params.put("pwd", pwd);
        params.put("is_md5", isMd5 ? "1" : "0");
        BGHttp.post("https://sdk.example/v2/user/login", params, true, loginCallback(listener));
    }

    /**
     * 获取用户信息
     */
    public static void requestUserInfo(String txId, String token, BGSDKListener listener) {
        Map<String, String> params = BGParamsHelper.deviceParams();
        params.put("tx_id", txId);
        params.put("token", token);
        BGHttp.post("https://sdk.example/v2/user/userInfo", params, false, listener);
    }

    /**
     * 使用保存的token登录
     */
    public static void requestTokenLogin(String txId, String token, BGSDKListener listener) {
        Map<String, String> params = BGParamsHelper.deviceParams();
        params.put("tx_id", txId);
        params.put("token", token);
        BGHttp.post("https://sdk.example/v2/user/tokenLogin", params, true, loginCallback(listener));
    }

    /**
     * 手机验证码登录
     */
    public static void requestPhoneLogin(String phone, String smsCode, BGSDKListener listener) {
        Map<String, String> params = BGParamsHelper.deviceParams();
        params.put("phone", phone);
        params.put("sms_code", smsCode);
        BGHttp.post("https://sdk.example/v2/user/phoneLogin", params, true, loginCallback(listener));
    }

    /**
     * 快速登录（服务器新建账号）
     */
    public static void requestQuickLogin(BGSDKListener listener) {
        Map<String, String> params = BGParamsHelper.deviceParams();
        BGHttp.post("https://sdk.example/v2/user/quickLogin", params, true, loginCallback(listener));
    }

    /**
     * 发送短信验证码
     */
    public static void requestSmsCode(String phone, BGSDKListener listener) {
        Map<String, String> params = BGParamsHelper.deviceParams();
        params.put("phone", phone);
        BGHttp.post("https://sdk.example/v2/user/sendSms", params, true, listener);
    }

    /**
     * 登录成功时在返回的map中放入"info"（BGLoginInfo）
     */
    private static BGSDKListener loginCallback(final BGSDKListener listener) {
        return new BGSDKListener() {
            @Override
            public void onFinish(Map<String, Object> map, String code) {
                if (code.equals("200")) {
                    JSONObject data = (JSONObject) map.get("data");
                    map.put("info", new BGLoginInfo(data));
                }
                listener.onFinish(map, code);
            }
        };
    }
}
