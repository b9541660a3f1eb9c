/*
 * Static entry points that a host game calls into the SDK; each one hands off to a manager
 * singleton or to the session store. appInit must run first, with the Application, because it
 * stores the context that later calls read. mainInit then records the main activity and runs an
 * asynchronous chain: device identifier lookup, SDK init, config report, patch request, and
 * finally the caller's init listener. The login, pay, floating window, report and lifecycle
 * methods forward to their managers, and exit and showFloatWin read the main activity that
 * mainInit stored.
 */
package com.bg.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.bg.sdk.common.BGCHParams;
import com.bg.sdk.common.BGCrashHandler;
import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.BGTipsManager;
import com.bg.sdk.common.helper.BGFileHelper;
import com.bg.sdk.common.helper.BGMiitHelper;
import com.bg.sdk.common.hotfix.BGHotFixManager;
import com.bg.sdk.common.web.BGJsInterface;
import com.bg.sdk.floatwin.BGFloatWinManager;
import com.bg.sdk.init.BGInitListener;
import com.bg.sdk.init.BGInitManager;
import com.bg.sdk.login.BGExitGameListener;
import com.bg.sdk.login.BGLoginAdapter;
import com.bg.sdk.login.BGLoginListener;
import com.bg.sdk.login.BGLoginOutListener;
import com.bg.sdk.pay.BGOrderInfo;
import com.bg.sdk.pay.BGOrderManager;
import com.bg.sdk.pay.BGPayManager;
import com.bg.sdk.report.BGDataEntity;
import com.bg.sdk.report.BGReportManager;
import com.bg.sdk.usercenter.BGUserCenterManager;

import java.util.Map;

public class BGSDK {
    public static boolean disableLoading = false;

    public static void appInit(Application context) {
        BGSession.setApplicationContext(context);

        BGHotFixManager.getInstance().init(context);

        // The context must be stored before this call, because BGCHParams.init reads the
        // application info through BGSession to load the packaged channel parameters.
        BGCHParams.init();
        BGMiitHelper.init(context);
        BGCrashHandler.getInstance().init(context);

    }

    public static void mainInit(Activity activity, final BGInitListener initListener, BGLoginOutListener loginOutListener) {
        BGSession.setMainActivity(activity);
        BGTipsManager.getInstance().showSplash(activity);
        BGLoginAdapter.setLoginOutListener(loginOutListener);

        // Each stage starts only inside the previous stage's callback, so initListener fires only
        // after the report config callback returns.
        BGMiitHelper.initMdidSDK(activity, new BGSDKListener() {
            @Override
            public void onFinish(Map<String, Object> params, String error) {

                // A null result from the identifier lookup leaves the session's stored info
                // untouched, and init still continues.
                if (params != null)
                    BGSession.setOaidInfo(params);

                BGInitManager.getInstance().sdkInit(new BGInitListener() {
                    @Override
                    public void initFinish(final Object result) {
                        BGReportManager.getInstance().reportConfig(new BGSDKListener() {
                            @Override
                            public void onFinish(Map<String, Object> params, String error) {
                                BGHotFixManager.getInstance().requetPatch();
                                initListener.initFinish(result);
                            }
                        });
                    }
                });
            }
        });
    }


    public static void login(BGLoginListener listener) {
        BGLoginAdapter.login(listener);
    }

    public static void pay(BGOrderInfo orderInfo) {
        BGPayManager.getInstance().pay(orderInfo);
    }

    public static void loginOut() {
        BGLoginAdapter.gameLoginOut();
    }

    public static void exit(BGExitGameListener listener) {
        BGTipsManager.getInstance().exitGame(BGSession.getMainActivity(), listener);
    }

    public static void showFloatWin(){
        BGFloatWinManager.getInstance().createFloatWin(BGSession.getMainActivity());
    }

    public static void hideFloatWin(){
        BGFloatWinManager.getInstance().hideFloatWin();
    }

    public static void dataUpload(BGDataEntity dataEntity){
        BGReportManager.getInstance().reportData(dataEntity);
    }

    /**
     * The session records 1 on resume and 0 on pause, so the host must forward these calls from
     * its activity's lifecycle.
     */
    public static void onResume() {
        BGSession.setActivityState(1);
    }

    public static void onPause() {
        BGSession.setActivityState(0);
    }

    /**
     * Both the floating window and the user center are torn down here, so the host should forward
     * its activity's destroy event.
     */
    public static void onDestory() {
        BGFloatWinManager.getInstance().hideFloatWin();
        BGUserCenterManager.getInstance().onDestory();
    }

    public static void onActivityResult(final Activity context,int requestCode,int resultCode,Intent data){
        // Only a result for request code 1888 that carries data is handled; any other result is
        // ignored.
        if(requestCode == 1888 && data != null) {
            //如果是4.4及以上版本
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On API 19 and up, the picked image URI is resolved to a file path and passed to
                // the web page. If the path lookup fails, the error is printed and nothing is
                // sent.
                Uri uri = data.getData();
                try {
                    String imgUrl = BGFileHelper.getPath(context,uri);
                    BGJsInterface.givePhotoTOH5(imgUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {// 4.4以下版本
                // Older versions get an empty string instead of a path.
                BGJsInterface.givePhotoTOH5("");
            }

        }

    }

    public static void onRequestPermissionsResult(final Activity context, int requestCode, String[] permissions, int[] grantResults) {
        BGInitManager.getInstance().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    public static void setPayListener(BGOrderManager.BGPayListener bgPayListener) {
        BGOrderManager.getInstance().setPayListener(bgPayListener);
    }

    public static void resetSDK() {
        BGInitManager.getInstance().resetSDK();
    }
}
