/*
 * Looks up resource ids by name in the app's own package, so SDK layouts and views resolve without
 * generated R fields.
 */
package com.bg.sdk.common.helper;

import com.bg.sdk.common.BGSession;

/**
 * 按名称获取资源id
 */
public class BGUIHelper {
    public static int ID(String name) {
        return getIdentifier(name, "id");
    }

    public static int layoutID(String name) {
        return getIdentifier(name, "layout");
    }

    public static int drawableID(String name) {
        return getIdentifier(name, "drawable");
    }

    private static int getIdentifier(String name, String type) {
        // Returns 0 when no resource matches, and needs BGSession's application context set first.
        return BGSession.getApplicationContext().getResources().getIdentifier(name, type, BGSession.getApplicationContext().getPackageName());
    }
}
