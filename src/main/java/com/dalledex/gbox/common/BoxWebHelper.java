/*
 * Applies the shared WebView setup for box pages: JavaScript and DOM storage on, and http or https
 * links kept inside the same view. setUpWebConfig adds the box JavaScript interface on top, while
 * setUpWebSettings alone is reused by BGH5WebHelper, which registers a different interface.
 */
package com.dalledex.gbox.common;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 盒子页面WebView的统一配置
 */
public class BoxWebHelper {

    /**
     * 打开JavaScript和DOM存储，页面内跳转留在当前WebView，并注册盒子的js接口
     */
    public static void setUpWebConfig(WebView webView) {
        setUpWebSettings(webView);
        // The interface object gets the same WebView, and page scripts reach it under
        // BoxJsInterface.INTERFACE_NAME.
        webView.addJavascriptInterface(new BoxJsInterface(webView), BoxJsInterface.INTERFACE_NAME);
    }

    /**
     * 打开JavaScript和DOM存储，页面内跳转留在当前WebView
     */
    public static void setUpWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setDomStorageEnabled(true);//支持DOM存储
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http/https pages load in this web view; other schemes are left to the WebView.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
    }
}
