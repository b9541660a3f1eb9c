// Stand-in for the ad-attribution service SDK (com.bytedance.applog): instead of sending events to the
// service, it keeps each one as a readable string in memory and logs it through the InitConfig's logger.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    private static InitConfig config;
    private static final List<String> events = new ArrayList<>();

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        record("init " + initConfig + ", package=" + context.getPackageName());
    }

    public static void onResume(Activity activity) {
        record("resume " + (activity == null ? null : activity.getClass().getName()));
    }

    public static void setUserUniqueID(String id) {
        record("user_unique_id " + id);
    }

    /**
     * Every event recorded so far, oldest first.
     */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }

    static synchronized void record(String event) {
        events.add(event);
        if (config != null && config.getLogger() != null) {
            config.getLogger().log(event, null);
        }
    }
}
