/*
 * Shows SDK overlays on an activity: a temporary splash view, a full-screen web dialog used for
 * recommendations and an exit confirmation; it can also close the real-name dialog. showRecomend
 * reads init data and the main activity from BGSession and reuses showWebWindow. The splash
 * removal is scheduled on the session's main-thread handler. These methods touch views, which
 * Android allows only on the UI thread.
 */
package com.bg.sdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bg.sdk.common.helper.BGUIHelper;
import com.bg.sdk.common.web.BGJsInterface;
import com.bg.sdk.login.BGExitGameListener;

/**
 * SDK提示类窗口：开屏、精彩推荐、退出确认、实名认证
 */
public class BGTipsManager {
    private static BGTipsManager instance = null;
    private Dialog realNameDialog;//实名认证弹框

    private BGTipsManager() {
    }

    public static BGTipsManager getInstance() {
        if (instance == null) {
            instance = new BGTipsManager();
        }
        return instance;
    }

    /**
     * 开屏：全屏盖在游戏界面上，约2秒后移除
     */
    public void showSplash(Activity activity) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        // Passing the content as parent with attachToRoot false resolves layout attributes without
        // attaching; addView then attaches the view once, filling the screen.
        final View splashView = LayoutInflater.from(activity).inflate(BGUIHelper.layoutID("biguo_splash_view"), content, false);
        content.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // After 2000 ms the handler removes exactly this view, leaving the rest of the content in
        // place.
        BGSession.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(splashView);
            }
        }, 2000);
    }

    /**
     * 精彩推荐：初始化要求显示时打开推荐页面
     */
    public void showRecomend() {
        // Only is_recommend equal to 1 opens the page; any other value returns without showing
        // anything.
        if (BGSession.getInitModel().getIs_recommend() != 1) {
            return;
        }
        showWebWindow(BGSession.getMainActivity(), BGSession.getInitModel().getRecommend_url());
    }

    /**
     * 全屏网页窗口，页面可通过BGJsInterface调用SDK
     */
    public Dialog showWebWindow(Activity activity, String url) {
        final WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Pages reach the SDK through the JavaScript object named ITXBOX.
        webView.addJavascriptInterface(new BGJsInterface(webView), "ITXBOX");
        Dialog webDialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        webDialog.setContentView(webView);
        // Destroying the WebView on dismiss releases it; the returned Dialog lets callers dismiss
        // it themselves.
        webDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                webView.destroy();
            }
        });
        webView.loadUrl(url);
        webDialog.show();
        return webDialog;
    }

    /**
     * 退出确认，确定时回调listener.exit(null)
     */
    public void exitGame(Activity activity, final BGExitGameListener listener) {
        new AlertDialog.Builder(activity).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button calls back, always passing null; cancel just closes the
                // dialog.
                listener.exit(null);
            }
        }).setNegativeButton("取消", null).setMessage("确定要退出吗").create().show();
    }

    /**
     * 关闭实名认证弹框（如果正在显示）
     */
    public void closeRealName() {
        // Resetting to null after dismiss turns repeated calls into no-ops.
        if (realNameDialog != null && realNameDialog.isShowing()) {
            realNameDialog.dismiss();
            realNameDialog = null;
        }
    }
}
