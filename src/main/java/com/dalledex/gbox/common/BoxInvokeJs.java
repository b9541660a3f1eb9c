/*
 * Runs JavaScript in one shared WebView and builds the page callbacks for download progress,
 * download completion and WeChat login. The lazily created singleton holds that WebView, which
 * must be set with setWebView first; until then evaluateJavascript only logs the script. Each
 * callback method formats a javascript: call and passes it to evaluateJavascript, which moves to
 * the UI thread of the activity that owns the WebView.
 */
package com.dalledex.gbox.common;

import android.app.Activity;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * webview 加载系统对象,实现java和js交互的 功能
 */
public class BoxInvokeJs {

    private static BoxInvokeJs mInstance ;

    public WebView getWebView() {
        return mWebView;
    }

    public void setWebView(WebView webView) {
        this.mWebView = webView;
    }

    private WebView mWebView;
    private BoxInvokeJs(){
    }
    public static BoxInvokeJs getInstance(){
        if(mInstance == null){
            mInstance = new BoxInvokeJs();
        }
        return mInstance;
    }
    /**
     * 执行javascript
     *
     * onReceiveValue 接收返回的结果：参数value就是接收到的js的方法的返回值。注意，只有android api版本大于等于19才能使用
     * @param js
     */
    public void evaluateJavascript(final String js, final ValueCallback<String> resultCallback){
        BoxLog.e("执行js命令："+js);
        // The WebView's context is cast to Activity, so the WebView must be created with an
        // Activity context. Below API 19 the script is loaded as a URL and resultCallback is never
        // called.
        if(mWebView !=null){
            ((Activity)mWebView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                        mWebView.evaluateJavascript(js,resultCallback);
                    }else{
                        //不可以获取出返回值
                        mWebView.loadUrl(js);
                    }
                }
            });

        }

    }

    //下载中回调js接口
    public void download(long current, long totle , String taskID){
        // Text arguments go through JSONObject.quote to become JavaScript string literals, while
        // numbers are wrapped in single quotes. For example, download(512, 2048, "t1") yields
        // javascript:onLoading('512','2048',"t1").
        String js = "javascript:onLoading('"+current+"','"+totle+"',"+JSONObject.quote(taskID)+")";
        evaluateJavascript(js,null);
    }
    //下载等待中回调js接口
    public void waiting(String taskID){
        String js = "javascript:onWaiting("+JSONObject.quote(taskID)+")";
        evaluateJavascript(js,null);
    }
    //继续下载回调js接口
    public void keepOn(String taskID){
        String js = "javascript:onKeepOn("+JSONObject.quote(taskID)+")";
        evaluateJavascript(js,null);
    }
    //下载完成回调js接口
    public void finish(int errorNum , String msg, String apkPath) {
        String js = "javascript:onFinish('"+errorNum+"',"+JSONObject.quote(msg)+","+JSONObject.quote(apkPath)+")";
        evaluateJavascript(js,null);
    }

    //微信登陆回调
    public void onWXLogin(String wxCode, boolean isSuccess) {
        String js = "javascript:onWXLogin("+JSONObject.quote(wxCode)+","+isSuccess+")";
        evaluateJavascript(js,null);
    }
}
