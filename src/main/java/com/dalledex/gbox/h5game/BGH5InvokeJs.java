/*
 * Runs JavaScript in the H5 game's WebView, which must be registered through setWebView before
 * calls have any effect. Each script is posted to the UI thread of the Activity that owns the view
 * and run with evaluateJavascript from KitKat on, or loadUrl before it. onLoginOut builds a call
 * to the page's onLoginOut function from its arguments.
 */
package com.dalledex.gbox.h5game;

import android.app.Activity;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bg.sdk.common.BGLog;

/**
 * 盒子内H5游戏页面调用js
 */
public class BGH5InvokeJs {

    private static BGH5InvokeJs mInstance;

    private WebView mWebView;

    private BGH5InvokeJs() {
    }

    public static BGH5InvokeJs getInstance() {
        if (mInstance == null) {
            mInstance = new BGH5InvokeJs();
        }
        return mInstance;
    }

    public void setWebView(WebView webView) {
        this.mWebView = webView;
    }

    /**
     * 执行javascript，在web view所在的Activity的UI线程执行
     */
    public void evaluateJavascript(final String js, final ValueCallback<String> resultCallback) {
        BGLog.e("执行js命令：" + js);
        // With no WebView set the script is logged and dropped.
        if (mWebView != null) {
            ((Activity) mWebView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mWebView.evaluateJavascript(js, resultCallback);
                    } else {
                        //不可以获取出返回值
                        mWebView.loadUrl(js);
                    }
                }
            });
        }
    }

    //退出登录回调
    public void onLoginOut(Object data, boolean isSuccess) {
        // data goes inside single quotes through its string form; e.g. "ok" and true give
        // javascript:onLoginOut('ok',true).
        String js = "javascript:onLoginOut('" + data + "'," + isSuccess + ")";
        evaluateJavascript(js, null);
    }
}
