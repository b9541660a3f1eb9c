/*
 * Opens the user center page in a web window for the logged-in account and keeps the dialog so
 * onDestory can close it. The page address is the init model's user_url with the user ID and
 * authorize code appended as query parameters; without a login only a toast is shown.
 */
package com.bg.sdk.usercenter;

import android.app.Activity;
import android.app.Dialog;

import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.BGTipsManager;

/**
 * 用户中心：以当前登录账号打开user_url
 */
public class BGUserCenterManager {
    private static BGUserCenterManager instance = null;
    private Dialog userCenterDialog;

    private BGUserCenterManager() {
    }

    public static BGUserCenterManager getInstance() {
        if (instance == null) {
            instance = new BGUserCenterManager();
        }
        return instance;
    }

    public void show(Activity activity) {
        if (BGSession.getLoginInfo() == null) {
            BGLog.toast("请先登录");
            return;
        }
        String url = BGSession.getInitModel().getUser_url();
        // Joins with "&" when the URL already has a query and starts one with "?" otherwise, e.g.
        // "a?x=1" becomes "a?x=1&tx_id=...&token=...".
        url += (url.contains("?") ? "&" : "?") + "tx_id=" + BGSession.getLoginInfo().getUserId()
                + "&token=" + BGSession.getLoginInfo().getAuthorizeCode();
        userCenterDialog = BGTipsManager.getInstance().showWebWindow(activity, url);
    }

    /**
     * 关闭用户中心
     */
    public void onDestory() {
        if (userCenterDialog != null) {
            userCenterDialog.dismiss();
            userCenterDialog = null;
        }
    }
}
