/*
 * Builds the flat string map of device, channel and identifier fields that callers attach to
 * requests, drawing on BGDeviceHelper, BGCHParams, BGSession and android.os.Build. Other code can
 * add fields through two static sources: a registered ExtendParamsListener that supplies special
 * parameters, and the extendParams map filled by addExtendParams, which also records the SDK
 * version. deviceParams applies its sources in a fixed order, so later puts win. It then replaces
 * null values with empty strings and returns a new map.
 */
package com.bg.sdk.common.helper;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;

import com.bg.sdk.common.BGCHParams;
import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSession;

import java.util.HashMap;
import java.util.Map;

public class BGParamsHelper {
    /**SDK版本*/
    private static String mSDKVersion = "";
    /**
     * Static and kept for the process lifetime; it is merged last in deviceParams, so its entries
     * override any key set before.
     */
    private static Map<String, String> extendParams = new HashMap<>();

    public static String getSDKVersion() {
        return mSDKVersion;
    }

    /**
     * Its result is merged after the fixed device and oaid fields but before the SDK fields, so
     * keys such as uuid or gaid set here are overwritten later. It must not return null, because
     * putAll would throw.
     */
    public interface ExtendParamsListener {
        Map<String, String> getSpecialExtParams();
    }
    private static ExtendParamsListener extendParamsListener;
    public static void setExtendParamsListener(ExtendParamsListener listener) {
        extendParamsListener = listener;
    }

    /**
     * 获取设备相关参数
     */
    public static Map<String, String> deviceParams() {
        Context context = BGSession.getApplicationContext();
        Map<String, String> params = new HashMap<>();
        params.put("ad_position_id", BGCHParams.getParams("TX_AD_POSITION_ID"));
        params.put("package_version", "1");
        params.put("package_id", BGCHParams.getParams("TX_PACKAGE_ID"));
        params.put("event_time", BGTimeHelper.getTimestampForSecond() + "");
        params.put("imei", BGDeviceHelper.getIMEI(context));

        // Placeholders; uuid is replaced further down by loadUUID.
        params.put("idfa", "");
        params.put("uuid", "");
        params.put("udid", "");

        params.put("build_level", BGDeviceHelper.getBuildLevel() + "");
        params.put("camera", Camera.getNumberOfCameras() + "");
        params.put("has_light_sensor", BGDeviceHelper.hasLightSensorManager(context) == false ? "0" : "1");
        params.put("cpu", BGDeviceHelper.getSimpleCpuInfo());
        params.put("gyro", BGDeviceHelper.gyroSensorInfo(context));
        params.put("blueteeth", BGDeviceHelper.getBluetoothInfo());
        params.put("system_version", BGDeviceHelper.getBuildVersion().replace(" ", ""));
        params.put("mac", BGDeviceHelper.getMacAddress(context) == null ? "" : BGDeviceHelper.getMacAddress(context));
        params.put("network", BGDeviceHelper.getConnectedType(context));
        params.put("display_size", BGDeviceHelper.getDeviceDisplaySize(context));
        params.put("model", BGDeviceHelper.getPhoneModel());
        params.put("brand", BGDeviceHelper.getPhoneBrand());
        params.put("screen_light", BGDeviceHelper.getScreenBrightness(context) + "");
        params.put("battery_power", BGDeviceHelper.getElectricity(context) + "");

        params.put("is_emulator", BGDeviceHelper.isEmulator(context));

        params.put("ext_params", "");
        params.put("user_agent", "");
        params.put("ip", BGDeviceHelper.getIPAddress(context));
        params.put("package_name", BGDeviceHelper.getPackageName(context));

        String oaid = "";
        String aaid = "";
        String vaid = "";
        // Values are cast to String. An exception, such as a non-String value, is logged and
        // leaves the fields not yet read as empty strings. Null values pass through and are
        // blanked by removeNullParams.
        if (BGSession.getOaidInfo() != null) {
            try {
                oaid = (String) BGSession.getOaidInfo().get("oaid");
                aaid = (String) BGSession.getOaidInfo().get("aaid");
                vaid = (String) BGSession.getOaidInfo().get("vaid");
            }catch (Exception e) {
                BGLog.e("获取oaid异常：" + e.toString());
            }
        }
        params.put("oaid", oaid);
        params.put("aaid", aaid);
        params.put("vaid", vaid);

        params.put("tools_version", BGCHParams.getParams("TX_PACKTOOL_VERSION"));

        // 特殊参数
        if (extendParamsListener != null) {
            params.putAll(extendParamsListener.getSpecialExtParams());
        }

        // SDK参数
        params.put("phone_number", BGDeviceHelper.getPhone());
        params.put("uuid", BGDeviceHelper.loadUUID());
        params.put("gaid", BGSession.getGaid());
        params.put("sim", BGDeviceHelper.getSim());
        params.put("serial", BGDeviceHelper.getSerialNumber());
        params.put("country_code", BGDeviceHelper.getCountryCode());
        params.put("density", BGDeviceHelper.getDensity());

        params.put("manufacturer", android.os.Build.MANUFACTURER);
        params.put("board", android.os.Build.BOARD);
        params.put("device_name", android.os.Build.DEVICE);
        params.put("display", android.os.Build.DISPLAY);
        params.put("product", android.os.Build.PRODUCT);
        params.put("fingerprint", android.os.Build.FINGERPRINT);
        params.put("cpu_abi1", android.os.Build.CPU_ABI);
        params.put("cpu_abi2", android.os.Build.CPU_ABI2);
        params.put("build_id", android.os.Build.ID);
        params.put("build_tags", android.os.Build.TAGS);
        params.put("bootloader", android.os.Build.BOOTLOADER);
        params.put("host", android.os.Build.HOST);
        // 更多扩展参数
        params.putAll(extendParams);
        return removeNullParams(params);
    }

    /**
     * 增加扩展参数
     */
    public static void addExtendParams(String key, String val) {
        // A later call with the same key replaces the earlier value, and for tx_sdk_version also
        // replaces the stored SDK version.
        extendParams.put(key, val);
        // 特殊处理sdk版本
        if (key.equals("tx_sdk_version")) {
            mSDKVersion = val;
        }
    }

    /**
     * 把值为null的参数替换为空字符串
     */
    private static Map<String, String> removeNullParams(Map<String, String> params) {
        // Copies into a new map instead of editing in place; every key is kept, and a null value
        // becomes "" (for example imei=null is returned as imei="").
        Map<String, String> newParams = new HashMap<>();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value == null) {
                value = "";
            }
            newParams.put(key, value);
        }
        return newParams;
    }
}
