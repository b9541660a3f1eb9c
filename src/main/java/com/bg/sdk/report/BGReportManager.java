/*
 * Sends game data, logs, start-up events and config requests to the report server, each as a POST
 * built from BGParamsHelper's device parameters plus call-specific fields. One lazily created
 * instance keeps the last role data that carried a role ID, which getGameRoleInfo hands out.
 * reportConfig also changes shared state: on code 200 it parses the data into a BGReportConfig and
 * stores it in BGSession before calling back. Login data from BGSession is added to data reports
 * when present and is read unconditionally by chQuickDebug.
 */
package com.bg.sdk.report;

import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.helper.BGParamsHelper;
import com.bg.sdk.common.http.BGHttp;
import com.google.gson.Gson;

import java.util.Map;

/**
 * 数据上报，单例
 */
public class BGReportManager {
    private static BGReportManager instance = null;
    /**
     * 最后一次带角色ID的上报数据，供H5获取角色信息
     */
    private BGDataEntity gameRoleInfo;

    private BGReportManager() {
    }

    public static BGReportManager getInstance() {
        // Created on first call and reused afterwards, so the stored role survives between
        // reports.
        if (instance == null) {
            instance = new BGReportManager();
        }
        return instance;
    }

    /**
     * 上报游戏角色数据，已登录时带上tx_id和token
     */
    public void reportData(BGDataEntity dataEntity) {
        // A null or empty role ID leaves the stored role alone, so a role-less report keeps the
        // earlier one.
        if (dataEntity.getRoleId() != null && dataEntity.getRoleId().length() > 0) {
            gameRoleInfo = dataEntity;
        }
        Map<String, String> params = BGParamsHelper.deviceParams();
        params.put("data_type", dataEntity.getDataType() + "");
        params.put("ext", dataEntity.getExt());
        params.put("role_id", dataEntity.getRoleId());
        params.put("role_level", dataEntity.getRoleLevel());
        params.put("role_name", dataEntity.getRoleName());
        params.put("server_id", dataEntity.getServerId());
        params.put("server_name", dataEntity.getServerName());
        // Numbers go in as text because the map holds strings; create_time is the build time from
        // create(), not the send time.
        params.put("create_time", dataEntity.getDataCreateTime() + "");
        // Without a login the request goes out with no tx_id or token.
        if (BGSession.getLoginInfo() != null) {
            params.put("tx_id", BGSession.getLoginInfo().getUserId());
            params.put("token", BGSession.getLoginInfo().getAuthorizeCode());
        }
        // Copied to a final local so the anonymous listener can read it.
        final int dataType = dataEntity.getDataType();
        BGHttp.post("https://sdk.example/v2/report/data", params, false, new BGSDKListener() {
            @Override
            public void onFinish(Map<String, Object> map, String code) {
                BGLog.d("数据上报：" + dataType + " 结果：" + code + " " + map.get("msg"));
            }
        });
    }

    public BGDataEntity getGameRoleInfo() {
        return gameRoleInfo;
    }

    /**
     * 上报日志
     *
     * @param msg   日志内容
     * @param level 日志级别，如 ERROR
     */
    public void reportLog(String msg, String level, BGSDKListener listener) {
        Map<String, String> params = BGParamsHelper.deviceParams();
        params.put("msg", msg);
        params.put("level", level);
        BGHttp.post("https://sdk.example/v2/report/log", params, false, listener);
    }

    /**
     * 上报启动游戏
     */
    public void startGame() {
        Map<String, String> params = BGParamsHelper.deviceParams();
        BGHttp.post("https://sdk.example/v2/report/startGame", params, false, new BGSDKListener() {
            @Override
            public void onFinish(Map<String, Object> map, String code) {
                BGLog.d("启动上报结果：" + code + " " + map.get("msg"));
            }
        });
    }

    /**
     * 请求上报配置，成功时存入BGSession，失败时保留原配置，最后回调listener
     */
    public void reportConfig(final BGSDKListener listener) {
        Map<String, String> params = BGParamsHelper.deviceParams();
        BGHttp.post("https://sdk.example/v2/report/config", params, false, new BGSDKListener() {
            @Override
            public void onFinish(Map<String, Object> map, String code) {
                // Only code "200" counts as success; any other code keeps whatever config
                // BGSession already holds.
                if (code.equals("200")) {
                    BGReportConfig reportConfig = new Gson().fromJson(map.get("data").toString(), BGReportConfig.class);
                    BGSession.setReportConfig(reportConfig);
                    BGLog.d("上报配置：" + reportConfig.getRows().size() + "条");
                } else {
                    BGLog.e("获取上报配置失败：" + code + " " + map.get("msg"));
                }
                // The caller is notified on success and failure alike, with the raw map and code.
                listener.onFinish(map, code);
            }
        });
    }

    /**
     * 查询渠道回传调试信息
     */
    public void chQuickDebug(BGSDKListener listener) {
        Map<String, String> params = BGParamsHelper.deviceParams();
        // Reads the user ID from the current login info, so this call expects a logged-in user.
        params.put("tx_id", BGSession.getLoginInfo().getUserId());
        BGHttp.post("https://sdk.example/v2/report/chQuickDebug", params, false, listener);
    }
}
