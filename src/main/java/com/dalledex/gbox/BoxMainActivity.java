/*
 * Hosts the box's WebView page and ties it to the union SDK, the ad manager, WeChat registration
 * and the download manager. SDK initialization records a first-open flag, sets the ad platform,
 * shows an ad and then starts login. The login listener loads the debug URL from the launching
 * intent or the configured main URL. Returning from a game resets the SDK and reruns init with the
 * back-to-main flag set, so the page is kept instead of reloaded. Lifecycle, permission and result
 * callbacks are forwarded to the union SDK, and several are also passed to the page as JavaScript
 * calls.
 */
package com.dalledex.gbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.ad.ITXAdManager;
import com.bg.sdk.BGSDK;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.helper.BGFileHelper;
import com.bg.sdk.common.helper.BGSPHelper;
import com.bg.sdk.login.BGLoginAdapter;
import com.prisara.union.ITXUnionSDK;
import com.prisara.union.entity.ITXLoginEntity;
import com.prisara.union.listener.ITXInitListener;
import com.prisara.union.listener.ITXLoginListener;
import com.prisara.union.listener.ITXLoginOutListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalledex.gbox.common.BoxApkHelper;
import com.dalledex.gbox.common.BoxInvokeJs;
import com.dalledex.gbox.common.BoxJsInterface;
import com.dalledex.gbox.common.BoxLog;
import com.dalledex.gbox.common.BoxSession;
import com.dalledex.gbox.common.BoxWebHelper;
import com.dalledex.gbox.common.http.BoxReportAction;
import com.dalledex.gbox.download.BoxDownloadManager;

import java.util.Arrays;
import java.util.List;

public class BoxMainActivity extends Activity {

    private WebView mWebView;
    private BroadcastReceiver registerWXreceiver;
    private IWXAPI api;
    /**
     * Last path segments treated as top-level pages; on these the key listener never walks back
     * through web history.
     */
    private static final List<String> rootRouters = Arrays.asList(new String[]{"baoyou", "weal",
            "me", "leisure"});//数组转化为List

    /**
     * Holds the "url" extra set by the debug screen; when non-empty it replaces the configured
     * main URL after both login success and login failure.
     */
    private String debugUrl;//测试地址加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_box_main);
        debugUrl = getIntent().getStringExtra("url");
        // The WebView must exist before init runs, since the login listener started from init
        // loads pages into mWebView.
        initWebView();
        BoxSession.setMainActivity(this);
        init();
        ITXUnionSDK.onCreate(savedInstanceState);
        registerWX();
    }

    //微信相关
    private void registerWX() {
        // The same app id creates the API and registers it; the receiver below registers it again
        // whenever the refresh broadcast arrives.
        api = WXAPIFactory.createWXAPI(this, BoxSession.getWxAppId(), true);
        api.registerApp(BoxSession.getWxAppId());
        registerWXreceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(BoxSession.getWxAppId());
            }
        };
        // 将该app注册到微信
        registerReceiver(registerWXreceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * main的时候初始化sdk
     */
    private void init() {
        ITXUnionSDK.mainInit(this, 1, new ITXInitListener() {
            @Override
            public void onInitFinish(Object data) {
                // Stores "yes" when the saved value is empty; every later init, including the
                // rerun after a game, overwrites it with "no".
                String is_first_open_app = BGSPHelper.loadCustom("is_first_open_app");
                if (is_first_open_app.length() == 0) {
                    BGSPHelper.saveCustom("is_first_open_app", "yes");
                } else {
                    BGSPHelper.saveCustom("is_first_open_app", "no");
                }


                ITXAdManager.getInstance().setCurrentPlatForm(BGSession.getInitModel().getAd_platform());
                BoxReportAction.reportLog("start_first_ad");//开始第一次广告
                // Login is requested right after showAD returns, not from any ad callback; of the
                // three callbacks only adEnd does anything, and it reports a log.
                ITXAdManager.getInstance().showAD(1, new ITXAdManager.ITXAdListener() {
                    @Override
                    public void adEnd(int adType, int code, String message) {
                        BoxReportAction.reportLog("end_first_ad");//结束第一次广告

                    }

                    @Override
                    public void adSuccess(int adType, int code, String message) {

                    }

                    @Override
                    public void adError(int adType, int code, String message) {

                    }
                });

                ITXUnionSDK.login(mLoginListener);
            }
        }, new ITXLoginOutListener() {
            @Override
            public void loginOutSuccess(Object data) {
                // Downloads are paused before the account switch starts.
                BoxDownloadManager.getInstance().pauseAll();//暂停下载
                BGLoginAdapter.switchAccount();
            }

            @Override
            public void loginOutFail(Object data) {

            }
        });
    }

    private WebView initWebView() {
        mWebView = findViewById(R.id.webview);
        BoxWebHelper.setUpWebConfig(mWebView);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        BoxInvokeJs.getInstance().setWebView(mWebView);
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key events arrive for both press and release; acting only on the press keeps one
                // back press from going back twice.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {//只处理一次
                    String url = mWebView.getUrl();
                    BoxLog.e("当前url:" + url);
                    // Example: ".../#/me" splits to a last element "me", which is a root router,
                    // so false is returned and the key is not consumed; ".../#/me/" gives "me" too
                    // because split drops trailing empty strings, while "me?x=1" does not match.
                    String[] split = url == null ? new String[0] : url.split("/");
                    if (split.length > 0) {
                        String s = split[split.length - 1];
                        if (rootRouters.contains(s)) {
                            return false;
                        }
                    }
                    // History is walked back only for the back key, only when the WebView has
                    // history and only when the session allows it; otherwise the key is left
                    // unconsumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack() && BoxSession.isEnableBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
        return mWebView;
    }



    //登录监听
    ITXLoginListener mLoginListener = new ITXLoginListener() {
        @Override
        public void loginSuccess(ITXLoginEntity data) {
            BoxLog.e("登陆成功：" + data.getUserId());
            BoxSession.setIsNeedToLogin(false);
            // False on first entry, so the cache is cleared and a page is loaded; after a return
            // from a game it is true and the current page stays as it is.
            if (!BoxSession.isIsBackToMain()) {//第一次进入
                mWebView.clearCache(true);
                if (null != debugUrl && debugUrl.length() > 0) {
                    mWebView.loadUrl(debugUrl);
                    BoxLog.toast("当前为测试模式！！！！！！");
                } else {
                    mWebView.loadUrl(BGSession.getInitModel().getBox_main_url());
                    BoxReportAction.reportLog("h5_open");
                }

            }
            // Once login succeeds, the transparent startup background is replaced with white and
            // the back-to-main flag is cleared, so the next init loads a page again unless the
            // flag is set anew.
            mWebView.setBackground(null);
            mWebView.setBackgroundColor(Color.WHITE);
            BoxSession.setIsBackToMain(false);
            // The downloader is set up only after a successful login.
            BoxDownloadManager.getInstance().initDownloader();
        }

        @Override
        public void loginFail(Object data) {
            // Failure still loads the debug or main page, marks the session as needing login and
            // shows the failure data as a toast.
            if (null != debugUrl && debugUrl.length() > 0) {
                mWebView.loadUrl(debugUrl);
                BoxLog.toast("当前为测试模式！！！！！！");
            } else {
                mWebView.loadUrl(BGSession.getInitModel().getBox_main_url());
            }
            BoxSession.setIsNeedToLogin(true);
            BoxLog.toast(data + "");
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ITXUnionSDK.onActivityResult(this, requestCode, resultCode, data);
        // Install results are only logged here.
        if (resultCode == Activity.RESULT_OK && requestCode == BoxApkHelper.REQUEST_CODE_APP_INSTALL) {
            BoxLog.e("BoxApkHelper.REQUEST_CODE_APP_INSTALL");
        }

        if (requestCode == BoxJsInterface.REQUEST_CODE_GET_PHOTO && data != null) {
            // Get the URI of the selected file
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                final Uri uri = data.getData();
                try {
                    final String path = BGFileHelper.getPath(BoxMainActivity.this, uri);
                    BoxJsInterface.givePhotoTOH5(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                BoxJsInterface.givePhotoTOH5("");
            }
        }
        // Any result for this request code, whatever the resultCode, resets the SDK and reruns
        // init with the back-to-main flag set. Init then shows the ad and logs in again, and the
        // login listener keeps the current page.
        if (requestCode == BoxJsInterface.REQUEST_CODE_OPEN_GAME) {
            BoxLog.e("重置盒子！！！");
            BGSDK.resetSDK();
            BoxSession.setIsBackToMain(true);
            init();
        }

    }


    @Override
    public void onBackPressed() {
        // Back on the activity opens a confirm dialog; confirming finishes the activity and ends
        // the whole process, while cancel only closes the dialog.
        new AlertDialog.Builder(BoxMainActivity.this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }).setNegativeButton("取消", null).setMessage("确定要退出吗").create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ITXUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop, resume, pause and destroy are each forwarded to the union SDK and also call the
        // same-named function in the page; start and restart only reach the SDK.
        ITXUnionSDK.onStop();
        BoxInvokeJs.getInstance().evaluateJavascript("javascript:onStop()", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ITXUnionSDK.onResume();
        BoxInvokeJs.getInstance().evaluateJavascript("javascript:onResume()", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ITXUnionSDK.onPause();
        BoxInvokeJs.getInstance().evaluateJavascript("javascript:onPause()", null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ITXUnionSDK.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ITXUnionSDK.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ITXUnionSDK.onDestroy();
        // The receiver is unregistered only if registerWX created it.
        if (null != registerWXreceiver) {
            unregisterReceiver(registerWXreceiver);
        }
        BoxInvokeJs.getInstance().evaluateJavascript("javascript:onDestroy()", null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ITXUnionSDK.onNewIntent(intent);
    }

}
