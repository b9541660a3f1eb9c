/*
 * Thin wrapper over android.util.Log with one fixed tag; appending an empty string turns a null
 * message into the text null.
 */
package com.prisara.union.common;

import android.util.Log;

public class ITXLog {
    private static final String TAG = "ITX_Union";

    public static void d(String msg) {
        Log.d(TAG, msg + "");
    }

    public static void e(String msg) {
        Log.e(TAG, msg + "");
    }
}
