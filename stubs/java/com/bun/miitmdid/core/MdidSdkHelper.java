// Stand-in for the MSA identifier library's MdidSdkHelper (com.bun.miitmdid.core). There is no vendor identifier
// service here: InitSdk makes the three identifiers from the device's Settings.Secure.ANDROID_ID, each by its own
// digest (OAID for the device, AAID also from the package name, VAID with its own prefix), answers
// OnSupport(true, supplier) before it returns, and returns 0 (success). Both listener versions are served.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;
import java.util.UUID;

public class MdidSdkHelper {
    private static final String TAG = "MdidSdkHelper";
    /** 调用成功 */
    public static final int INIT_OK = 0;

    /**
     * 1.0.13版本的回调接口
     */
    public static int InitSdk(Context context, boolean isLogOn, com.bun.supplier.IIdentifierListener listener) {
        listener.OnSupport(true, new Ids(context, isLogOn));
        return INIT_OK;
    }

    /**
     * 1.0.10版本的回调接口
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(true, new Ids(context, isLogOn));
        return INIT_OK;
    }

    /**
     * The three ids, served through both versions' supplier interfaces.
     */
    private static class Ids implements com.bun.supplier.IdSupplier, com.bun.miitmdid.supplier.IdSupplier {
        private final String oaid;
        private final String aaid;
        private final String vaid;

        Ids(Context context, boolean isLogOn) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            oaid = hex(digest("SHA-256", "oaid:" + androidId));
            aaid = UUID.nameUUIDFromBytes(("aaid:" + androidId + ":" + context.getPackageName()).getBytes()).toString();
            vaid = hex(digest("MD5", "vaid:" + androidId));
            if (isLogOn) {
                Log.d(TAG, "oaid:" + oaid + " aaid:" + aaid + " vaid:" + vaid);
            }
        }

        @Override
        public String getOAID() {
            return oaid;
        }

        @Override
        public String getAAID() {
            return aaid;
        }

        @Override
        public String getVAID() {
            return vaid;
        }
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
        }
        return sb.toString();
    }
}
