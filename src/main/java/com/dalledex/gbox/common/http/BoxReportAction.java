/*
 * Sends one event string to the report endpoint in BoxUrl, together with the device params. The
 * server's reply code and message are only written to the debug log.
 */
package com.dalledex.gbox.common.http;

import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.helper.BGParamsHelper;
import com.bg.sdk.common.http.BGHttp;
import com.dalledex.gbox.common.BoxLog;

import java.util.Map;

public class BoxReportAction {

    public static void reportLog(String log) {
        // The event goes with the device params; tx_id is added once someone is logged in.
        Map<String, String> params = BGParamsHelper.deviceParams();
        params.put("event", log);
        if (BGSession.getLoginInfo() != null) {
            params.put("tx_id", BGSession.getLoginInfo().getUserId());
        }
        // Nothing is returned to the caller, and a failed post is not retried; the callback just
        // logs the outcome.
        BGHttp.post(BoxUrl.Report_Log, params, false, new BGSDKListener() {
            @Override
            public void onFinish(Map<String, Object> map, String code) {
                BoxLog.d("上报事件:" + log + " 结果:" + code + " " + map.get("msg"));
            }
        });
    }
}
