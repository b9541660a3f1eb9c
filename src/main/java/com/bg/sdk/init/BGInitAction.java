/*
 * Sends three requests to the SDK server: startup initialization, a forced-upgrade check and an
 * anti-addiction check. Each starts from BGParamsHelper's device parameter map and posts through
 * BGHttp to a BGSDKListener. A "200" init reply is parsed into a BGInitModel and stored in
 * BGSession before the caller hears back. The two checks need a login in BGSession for their token
 * and user id.
 */
package com.bg.sdk.init;

import android.content.pm.PackageManager;
import android.os.Build;

import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.helper.BGParamsHelper;
import com.bg.sdk.common.http.BGHttp;
import com.google.gson.Gson;

import java.util.Map;

public class BGInitAction {
    /**
     * sdk初始化请求
     */
    public static void requestSdkInit(final BGSDKListener callback){
        //初始化请求时 添加main_permission参数
        Map<String,String> params = BGParamsHelper.deviceParams();
        // Granted names are joined with commas: both give
        // "READ_PHONE_STATE,WRITE_EXTERNAL_STORAGE", storage alone gives "WRITE_EXTERNAL_STORAGE",
        // neither gives "".
        StringBuffer sb = new StringBuffer();
        // Runtime permission checks exist only from API 23, so below that, or with no main activity
        // to ask, main_permission is sent as "".
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && BGSession.getMainActivity() != null) {
            int phoneStatePermission = BGSession.getMainActivity().checkSelfPermission(
                    "android.permission.READ_PHONE_STATE");
            int storagePermission = BGSession.getMainActivity().checkSelfPermission(
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if(phoneStatePermission == PackageManager.PERMISSION_GRANTED){
                sb.append("READ_PHONE_STATE");
            }
            if(storagePermission == PackageManager.PERMISSION_GRANTED){
                if(sb.length() > 0){
                    sb.append(",");
                }
                sb.append("WRITE_EXTERNAL_STORAGE");
            }
        }
        params.put("main_permission",sb.toString());
        //初始化请求主地址
        BGHttp.post("https://sdk.example/v2/init/init",params,false, new BGSDKListener() {
            @Override
            public void onFinish(Map<String, Object> map, String code) {
                if(code.equals("200")){
                    BGInitModel model = new Gson().fromJson(map.get("data").toString(),BGInitModel.class);
                    BGSession.setInitModel(model);
                }
                // The caller is told on every code, so failures reach it too; after a success the
                // new model is already in the session.
                callback.onFinish(map,code);
            }
        });
    }

    /**
     * 请求强更接口
     */
    public static void requestForceUpdate(final BGSDKListener callback){
        // With no login there is no token or user id to send, so the caller gets a null map and a
        // null code and nothing is posted; requestAntiAddiction does the same.
        if(BGSession.getLoginInfo() == null){
            callback.onFinish(null,null);
            return;
        }
        Map<String,String> params = BGParamsHelper.deviceParams();
        // The login's authorize code is sent as token and its user id as tx_id.
        params.put("token",BGSession.getLoginInfo().getAuthorizeCode());
        params.put("tx_id",BGSession.getLoginInfo().getUserId());
        BGHttp.post("https://sdk.example/v2/popup/forceUpgrade",params,false,callback);
    }

    /**
     * 请求是否开启防沉迷接口
     */
    public static void requestAntiAddiction(BGSDKListener callback){
        if(BGSession.getLoginInfo() == null){
            callback.onFinish(null,null);
            return;
        }
        Map<String,String> params = BGParamsHelper.deviceParams();
        params.put("token",BGSession.getLoginInfo().getAuthorizeCode());
        params.put("tx_id",BGSession.getLoginInfo().getUserId());
        BGHttp.post("https://sdk.example/v2/user/checkAntiIndulgence",params,false,callback);
    }
}
