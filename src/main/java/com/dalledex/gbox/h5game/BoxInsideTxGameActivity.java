/*
 * Hosts an H5 game in a full-screen WebView. onCreate copies the ad position and package ids from
 * the launching intent into BGSession, marks the session as inside a game, builds the WebView and
 * hands it to BGH5InvokeJs, then starts union SDK initialisation. When initialisation finishes,
 * standardMode waits 500 ms and loads the URL from BGSession's init model, or shows an error and
 * reports a log. A successful logout reloads the last loaded URL, and back press goes through the
 * union SDK's exit flow before finishing. Each lifecycle and result callback is also passed to
 * ITXUnionSDK.
 */
package com.dalledex.gbox.h5game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.bg.sdk.BGSDK;
import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.report.BGDataEntity;
import com.bg.sdk.report.BGReportManager;
import com.prisara.union.ITXUnionSDK;
import com.prisara.union.listener.ITXExitGameListener;
import com.prisara.union.listener.ITXInitListener;
import com.prisara.union.listener.ITXLoginOutListener;

import java.util.Map;

public class BoxInsideTxGameActivity extends Activity {
    /**
     * Created in initWebView and shared with BGH5InvokeJs, so both work on the same view instance.
     */
    private WebView mWebView;
    /**
     * Set only by loadGameUrl, so it stays null until the first game load.
     */
    private String mGameUrl;
    public static final String VERSION = "1.0.0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so window setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        BGLog.e("盒子内h5游戏版本：" + VERSION);
        Intent intent = getIntent();
        String adPositionId = intent.getStringExtra("ad_position_id");
        String packageId = intent.getStringExtra("package_id");
        BGLog.e("初始化盒子参数：ad_position_id" + adPositionId + "\npackage_id" + packageId);
        // Extras are stored as read, including null when the intent lacks them.
        BGSession.setInsideGameadPositionId(adPositionId);
        BGSession.setInsidePackageId(packageId);
        BGSession.setIsInsideGame(true);
        // initWebView assigns mWebView, so it must run before the view is handed to BGH5InvokeJs
        // on the next line.
        setContentView(initWebView());
        BGH5InvokeJs.getInstance().setWebView(mWebView);
        ITXUnionSDK.onCreate(savedInstanceState);
        initSDK();
    }
    private void initSDK(){
        BGSDK.resetSDK();
        ITXUnionSDK.mainInit(this,1, new ITXInitListener() {
            @Override
            public void onInitFinish(Object data) {
                // standardMode is started only from this callback, so the game URL is never loaded
                // before initialisation reports finished.
                standardMode();
            }
        }, new ITXLoginOutListener() {

            @Override
            public void loginOutSuccess(Object data) {
                BGH5InvokeJs.getInstance().onLoginOut(data,true);
                // A logout before any game has loaded leaves mGameUrl null and nothing is
                // reloaded; otherwise the game page restarts from its stored URL.
                if(mGameUrl != null){
                    mWebView.loadUrl(mGameUrl);
                }
            }

            @Override
            public void loginOutFail(Object data) {
                BGH5InvokeJs.getInstance().onLoginOut(data,false);
            }
        });
    }
    private void standardMode(){
        BGLog.d("哈哈哈哈哈：standardMode");
        // Handler() binds to the looper of the thread that calls standardMode, so the delayed
        // runnable runs on that thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only an is_h5_game value of exactly 1 loads the game; any other value shows a
                // toast and reports the configured URL as an ERROR log with a listener that
                // ignores the result.
                if (BGSession.getInitModel().getIs_h5_game() == 1) {
                    loadGameUrl(BGSession.getInitModel().getH5_game_url());
                } else {
                    toast("错误2001，加载游戏失败");
                    BGReportManager.getInstance().reportLog("h5错误，加载游戏失败,游戏地址:" + BGSession.getInitModel().getH5_game_url(),
                            "ERROR", new BGSDKListener() {
                                @Override
                                public void onFinish(Map<String, Object> result, String des) {
                                }
                            });
                }
                // Runs after either branch, so this type 12 upload is sent whether or not the game
                // loaded.
                BGSDK.dataUpload(BGDataEntity.create().setDataType(12));
            }
        }, 500);
    }
    private void loadGameUrl(String url){
        // Kept so a later successful logout can reload the same page.
        mGameUrl = url;
        mWebView.loadUrl(mGameUrl);
    }
    private WebView initWebView() {
        mWebView = new WebView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);
        BGH5WebHelper.setUpWebConfig(mWebView);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // Sent while the view is being built, before any game URL is loaded.
        BGSDK.dataUpload(BGDataEntity.create().setDataType(11));
        return mWebView;
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity stays open until the exit callback
        // fires.
        ITXUnionSDK.exit(new ITXExitGameListener() {
            @Override
            public void onExitFinish(Object object) {
                // Also cleared in onDestroy, so the flag resets however the activity ends.
                BGSession.setIsInsideGame(false);
                finish();
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        ITXUnionSDK.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BGSession.setIsInsideGame(false);
        ITXUnionSDK.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        ITXUnionSDK.onResume();
    }
    @Override
    protected void onStart() {
        super.onStart();
        ITXUnionSDK.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
        ITXUnionSDK.onStop();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        ITXUnionSDK.onRestart();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ITXUnionSDK.onNewIntent(intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ITXUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ITXUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
