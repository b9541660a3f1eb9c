/*
 * Sets up an H5 game WebView with the box page settings, but registers the SDK's BGJsInterface
 * under the name ITXBOX instead of the box interface.
 */
package com.dalledex.gbox.h5game;

import android.webkit.WebView;

import com.bg.sdk.common.web.BGJsInterface;
import com.dalledex.gbox.common.BoxWebHelper;

/**
 * 盒子内H5游戏页面WebView的统一配置
 */
public class BGH5WebHelper {

    /**
     * 与盒子页面相同的WebView设置，并注册SDK的js接口
     */
    public static void setUpWebConfig(WebView webView) {
        BoxWebHelper.setUpWebSettings(webView);
        webView.addJavascriptInterface(new BGJsInterface(webView), "ITXBOX");
    }
}
