/*
 * Sends two kinds of channel callback logs to the report server. Each method starts from the
 * device parameters supplied by BGParamsHelper, adds its own two fields and posts them. The result
 * code is only logged: nothing is returned to the caller and a failed post is not retried.
 */
package com.bg.sdk.report;

import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.helper.BGParamsHelper;
import com.bg.sdk.common.http.BGHttp;

import java.util.Map;

/**
 * 渠道回传日志上报
 */
public class BGReportAction {

    /**
     * 渠道事件日志
     */
    public static void reportChLog(final String channel, final String type) {
        Map<String, String> params = BGParamsHelper.deviceParams();
        params.put("channel", channel);
        params.put("type", type);
        // The callback only writes a debug line; channel and type are final so the anonymous
        // listener can read them.
        BGHttp.post("https://sdk.example/v2/report/chLog", params, false, new BGSDKListener() {
            @Override
            public void onFinish(Map<String, Object> map, String code) {
                BGLog.d("渠道日志上报：" + channel + " " + type + " 结果：" + code);
            }
        });
    }

    /**
     * 渠道支付日志
     */
    public static void reportChLogPay(final String channel, final String money) {
        Map<String, String> params = BGParamsHelper.deviceParams();
        params.put("channel", channel);
        params.put("money", money);
        BGHttp.post("https://sdk.example/v2/report/chLogPay", params, false, new BGSDKListener() {
            @Override
            public void onFinish(Map<String, Object> map, String code) {
                BGLog.d("渠道支付日志上报：" + channel + " " + money + " 结果：" + code);
            }
        });
    }
}
