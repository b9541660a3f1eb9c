// Stand-in for the MSA identifier library's (com.bun.miitmdid) entry class. The real library loads its native part
// here; this stand-in has no native part, so there is nothing to prepare and MdidSdkHelper works without it.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    /**
     * 提前初始化，在Application中调用
     */
    public static void InitEntry(Context context) {
    }
}
