/*
 * Shows an H5 game full screen in a WebView created in code, configured by BGH5WebHelper and
 * loaded from the h5url intent extra.
 */
package com.dalledex.gbox.h5game;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

/**
 * 盒子内打开的普通H5游戏，全屏WebView加载h5url
 */
public class BoxGameActivity extends Activity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mWebView = new WebView(this);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BGH5WebHelper.setUpWebConfig(mWebView);
        mWebView.setVerticalScrollBarEnabled(false);
        setContentView(mWebView);
        // The page loads only after the settings and JS interface above are in place, so its
        // scripts can reach ITXBOX from the start.
        mWebView.loadUrl(getIntent().getStringExtra("h5url"));
    }
}
