package com.bg.sdk.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.web.BGJsInterface;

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
        url += (url.contains("?") ? "&" : "?") + "tx_id=" + BGSession.getLoginInfo().getUserId()
                + "&token=" + BGSession.getLoginInfo().getAuthorizeCode();
        final WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new BGJsInterface(webView), "ITXBOX");
        userCenterDialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        userCenterDialog.setContentView(webView);
        userCenterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                userCenterDialog = null;
                webView.destroy();
            }
        });
        webView.loadUrl(url);
        userCenterDialog.show();
    }

    /**
     * 关闭用户中心
     */
    public void onDestory() {
        if (userCenterDialog != null) {
            userCenterDialog.dismiss();
        }
    }
}
