package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;

/**
 * Holds the Context the queries use; set once when the app starts.
 */
public final class AppContext {
    private static Context sContext;

    public static Context get() {
        return sContext;
    }

    public static void set(Context context) {
        sContext = context;
    }
}
