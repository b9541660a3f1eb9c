/*
 * Logs under one fixed tag and shows toasts on the main thread through the session handler.
 */
package com.bg.sdk.common;

import android.util.Log;
import android.widget.Toast;

public class BGLog {
    private static final String TAG = "ITX_SDK";

    public static void d(String msg) {
        // Appending an empty string turns a null message into the text null, so Log never receives
        // null.
        Log.d(TAG, msg + "");
    }

    public static void e(String msg) {
        Log.e(TAG, msg + "");
    }

    public static void toast(String msg) {
        toast(msg, Toast.LENGTH_LONG);
    }

    public static void toast(final String msg, final int duration) {
        // Does nothing before the application context is set, or for null or empty messages.
        if (BGSession.getApplicationContext() == null || msg == null || msg.length() == 0) {
            return;
        }
        BGSession.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BGSession.getApplicationContext(), msg, duration).show();
            }
        });
    }
}
