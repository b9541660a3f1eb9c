/*
 * Application subclass that, when the process starts, initializes the union SDK, stores itself as
 * the session's application context, logs the box version, then initializes the ad manager.
 */
package com.dalledex.gbox;

import android.app.Application;

import com.ad.ITXAdManager;
import com.prisara.union.ITXUnionSDK;
import com.dalledex.gbox.common.BoxLog;
import com.dalledex.gbox.common.BoxSession;

public class BoxApp extends Application {
    public static final String VERSION = "2.2.0";

    @Override
    public void onCreate() {
        super.onCreate();
        ITXUnionSDK.appInit(this);
        BoxSession.setApplicationContext(this);
        BoxLog.d("当前盒子版本:" + VERSION);
        ITXAdManager.getInstance().init(this);

    }
}
