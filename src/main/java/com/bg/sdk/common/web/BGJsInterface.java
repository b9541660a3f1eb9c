package com.bg.sdk.common.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSession;

import org.json.JSONObject;

/**
 * SDK网页窗口的js接口
 */
public class BGJsInterface {
    private static WebView webViewUsePhoto;//请求选择图片的web view
    private WebView webView;
    private Handler handler = new Handler(Looper.getMainLooper());

    public BGJsInterface(WebView webView) {
        this.webView = webView;
    }

    /**
     * 在H5打开相片选择器，选择结果由BGSDK.onActivityResult交回页面
     */
    @JavascriptInterface
    public void getPhoto() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkPermission = BGSession.getMainActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        BGLog.toast("您没有打开存储权限！");
                        BGSession.getMainActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1200);
                        return;
                    }
                }
                webViewUsePhoto = webView;
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
                openAlbumIntent.setType("image/*");
                BGSession.getMainActivity().startActivityForResult(openAlbumIntent, 1888);//1888：选择图片
            }
        });
    }

    /**
     * 把选择的图片路径交给请求的页面
     */
    public static void givePhotoTOH5(final String path) {
        if (webViewUsePhoto != null) {
            BGLog.d(path);
            final WebView target = webViewUsePhoto;
            BGSession.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    target.loadUrl("javascript:onAcceptPhoto(" + JSONObject.quote(path) + ")");
                }
            });
        }
    }
}
