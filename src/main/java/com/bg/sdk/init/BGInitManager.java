/*
 * Drives SDK startup from one lazily created shared instance: sdkInit asks for the phone-state and
 * storage permissions when either is missing, and bgSDKinit then reports game start and sends the
 * init request. When permissions are asked for, the host must pass the activity's permission
 * result to onRequestPermissionsResult, which empties mPermissions; a 500 ms timer polls that list
 * before starting the init. The isInit flag keeps bgSDKinit from sending again until a failed
 * reply's retry or resetSDK clears it.
 */
package com.bg.sdk.init;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.BGTipsManager;
import com.bg.sdk.common.helper.BGSPHelper;
import com.bg.sdk.floatwin.BGFloatWinManager;
import com.bg.sdk.report.BGReportManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BGInitManager {
    private static BGInitManager instance = null;
    private List<String> mPermissions = new ArrayList<>();
    private Timer timer;
    private BGInitListener initListener;
    private boolean isInit = false;
    private BGInitManager() { }
    public static BGInitManager getInstance(){
        if(instance == null){
            instance = new BGInitManager();
        }
        return instance;
    }

    //初始化方法
    public void sdkInit(final BGInitListener listener){
        this.initListener = listener;
        //处理请求安卓权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && BGSession.getMainActivity() != null) {
            int phoneStatePermission = BGSession.getMainActivity().checkSelfPermission("android.permission.READ_PHONE_STATE");
            int storagePermission = BGSession.getMainActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            if (phoneStatePermission != PackageManager.PERMISSION_GRANTED || storagePermission != PackageManager.PERMISSION_GRANTED) {
                BGLog.e("BGSDK正在申请电话和存储权限！");
                // The names go in before the timer is scheduled, so its first tick at delay 0 sees
                // two entries and waits instead of starting the init at once.
                mPermissions.add("android.permission.READ_PHONE_STATE");
                mPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
                // Each permission round gets a new timer, since the last round cancelled its own.
                try {
                    this.timer = new Timer();
                    this.timer.schedule(new TimerTask() {
                        public void run() {
                            if (BGInitManager.this.mPermissions.size() == 0) {
                                cancel();
                                // cancel() on the task stops only this task, so the Timer is
                                // cancelled as well to end its thread; bgSDKinit then runs on that
                                // timer thread.
                                BGInitManager.this.timer.cancel();
                                BGInitManager.this.bgSDKinit();
                            }
                        }
                    }, 0, 500);
                } catch (Exception e) {
                    BGLog.e(e.toString());
                }
                // Request code 1180 must match the check in onRequestPermissionsResult, or the
                // list is not emptied and the polling timer does not start the init.
                BGSession.getMainActivity().requestPermissions(new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1180);
                return;
            }
        }
        BGSession.setIsDealPermission(true);
        BGLog.e("已拥有电话权限申请！开始初始化！");
        bgSDKinit();
    }

    /**
     * 真正的SDK初始化方法
     */
    private void bgSDKinit(){
        if(isInit){
            return;
        }
        isInit = true;
        BGReportManager.getInstance().startGame();
        BGInitAction.requestSdkInit(new BGSDKListener() {
            @Override
            public void onFinish(Map<String, Object> map, String code) {
                // On "200" the listener gets initFinish(null), then the first-init marker decides
                // the recommendation: an empty stored value is replaced by "yes" and the
                // recommendation shows, while any stored value is replaced by "no" with no
                // recommendation.
                if(code.equals("200")){
                    //SDK初始化成功回调
                    initListener.initFinish(null);
                    //如果是第一次进入游戏
                    if(BGSPHelper.loadCustom("is_first_init_sdk").length() == 0){
                        BGSPHelper.saveCustom("is_first_init_sdk","yes");
                        BGTipsManager.getInstance().showRecomend();
                    }else{
                        BGSPHelper.saveCustom("is_first_init_sdk","no");
                    }
                }else{
                    BGLog.toast(code+":SDK初始化失败,正在重新尝试初始化",Toast.LENGTH_SHORT);
                    // The retry runs on the main thread after 5000 ms; isInit is cleared first so
                    // bgSDKinit will send again, and going through sdkInit rechecks the
                    // permissions.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isInit = false;
                            sdkInit(initListener);
                        }
                    },5000);
                }
            }
        });
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1180) {
            // Every returned name is removed whatever its grant result, so a denied permission
            // still lets the init go ahead.
            for (String permission : permissions) {
                this.mPermissions.remove(permission);
                BGSession.setIsDealPermission(true);
                BGLog.e("已处理权限：" + permission);
            }
        }
    }

    /**
     * 清理SDK
     */
    public void resetSDK(){
        // Clearing the flag lets the next sdkInit send the init request again.
        isInit = false;
        BGFloatWinManager.getInstance().hideFloatWin();
    }
}
