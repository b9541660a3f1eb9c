/*
 * Static logging and toast helpers: d and e write to the Android log under one tag only while the
 * debug flag is on. toast shows a message through the application context held in BoxSession, so
 * it does nothing until that context is set.
 */
package com.dalledex.gbox.common;

import android.util.Log;
import android.widget.Toast;

public class BoxLog {
    private static final String TAG = "ITX_Box";
    /**
     * Starts as true, so logging is on until setDebug(false) is called.
     */
    private static boolean debug = true;
    public static void d(String msg) {
        if (msg == null || !debug) return;
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (msg == null || !debug) return;
        Log.e(TAG, msg);
    }

    public static void toast(String msg) {
        toast(msg, Toast.LENGTH_LONG);
    }

    public static void toast(String msg, int duration) {
        if (BoxSession.getApplicationContext() == null) {
            //没有上下文不能弹Toast，滚
            return;
        }
        if(msg == null || msg.length() ==0){
            //传空了 滚
            return;
        }
        // Toast.makeText can throw, for example on a thread without a Looper; the exception is
        // printed instead of reaching the caller.
        try{
            Toast.makeText(BoxSession.getApplicationContext(),msg, duration).show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        BoxLog.debug = debug;
    }
}
