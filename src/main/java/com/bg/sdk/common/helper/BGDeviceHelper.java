/*
 * Reads device, hardware, network and display details from Android system services and Build
 * fields. Methods wrapped in try/catch turn missing permissions, absent services or a missing
 * context into an empty string, false or 0. nonNull turns null platform values into empty strings.
 * getPhone, getSim and getDensity take the application context from BGSession, and loadUUID keeps
 * a generated id in BGSPHelper storage.
 */
package com.bg.sdk.common.helper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.bg.sdk.common.BGSession;

import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息相关工具类，取不到的值（无权限、无服务、异常）返回空字符串或0
 */
public class BGDeviceHelper {
    /**
     * Preference key under which loadUUID stores the generated id.
     */
    private static final String KEY_UUID = "bg_uuid";

    /**
     * 获取IMEI
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without phone-state permission getDeviceId throws SecurityException, which the catch
            // turns into an empty string.
            return nonNull(tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取手机号
     */
    public static String getPhone() {
        try {
            // Uses the session's application context, so before BGSession.setApplicationContext
            // the resulting exception is caught and an empty string is returned.
            TelephonyManager tm = (TelephonyManager) BGSession.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            return nonNull(tm.getLine1Number());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取SIM卡序列号
     */
    public static String getSim() {
        try {
            TelephonyManager tm = (TelephonyManager) BGSession.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            return nonNull(tm.getSimSerialNumber());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取设备序列号
     */
    public static String getSerialNumber() {
        try {
            // Build.getSerial exists from API 26 and needs phone-state permission; older releases
            // read the Build.SERIAL field instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return nonNull(Build.getSerial());
            }
            return nonNull(Build.SERIAL);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取系统API等级
     */
    public static int getBuildLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取系统版本号
     */
    public static String getBuildVersion() {
        return nonNull(Build.VERSION.RELEASE);
    }

    /**
     * 获取手机型号
     */
    public static String getPhoneModel() {
        return nonNull(Build.MODEL);
    }

    /**
     * 获取手机品牌
     */
    public static String getPhoneBrand() {
        return nonNull(Build.BRAND);
    }

    /**
     * 获取CPU信息
     */
    public static String getSimpleCpuInfo() {
        // Returns the Build.HARDWARE name, not a parsed CPU description.
        return nonNull(Build.HARDWARE);
    }

    /**
     * 是否有光线传感器
     */
    public static boolean hasLightSensorManager(Context context) {
        try {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            return sm.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取陀螺仪信息
     */
    public static String gyroSensorInfo(Context context) {
        try {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            // Name of the default gyroscope, or empty when the device has none.
            return sensor == null ? "" : nonNull(sensor.getName());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取蓝牙信息
     */
    public static String getBluetoothInfo() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // The adapter is null on devices without Bluetooth; an exception from getName also
            // yields an empty string.
            return adapter == null ? "" : nonNull(adapter.getName());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A null connection info throws inside the try and also yields an empty string.
            return nonNull(wm.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取IP地址
     */
    public static String getIPAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ip = wm.getConnectionInfo().getIpAddress();
            // Zero means no IPv4 address, for example when Wi-Fi is disconnected.
            if (ip == 0) {
                return "";
            }
            return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取网络类型（WIFI、MOBILE等）
     */
    public static String getConnectedType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Type name of the active network, such as WIFI or MOBILE, or empty when offline.
            return info == null ? "" : nonNull(info.getTypeName());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取屏幕尺寸 宽x高
     */
    public static String getDeviceDisplaySize(Context context) {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Example: a 1080 by 2340 pixel display gives 1080x2340.
            return dm.widthPixels + "x" + dm.heightPixels;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取屏幕密度
     */
    public static String getDensity() {
        try {
            // Density as a decimal string, such as 2.75.
            return BGSession.getApplicationContext().getResources().getDisplayMetrics().density + "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int deviceWidth(Context context) {
        // Not wrapped in try/catch, so a null context throws to the caller.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int deviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕亮度 0-255
     */
    public static int getScreenBrightness(Context context) {
        try {
            // Throws SettingNotFoundException when the setting is absent, which becomes 0.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取电量百分比
     */
    public static int getElectricity(Context context) {
        try {
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            // Battery level from 0 to 100 through the capacity property; a failed lookup gives 0.
            return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 是否是模拟器 1：是 0：否
     */
    public static String isEmulator(Context context) {
        // Any one of these fingerprint, model, manufacturer, hardware or product markers counts as
        // an emulator; the checks are heuristics, so a real device carrying such a string would
        // also report 1.
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
        // Returns a string flag, 1 or 0, rather than a boolean.
        return emulator ? "1" : "0";
    }

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取国家码
     */
    public static String getCountryCode() {
        // Country from the default locale, which is empty when the locale has no region.
        return Locale.getDefault().getCountry();
    }

    /**
     * 获取应用名称
     */
    public static String getAppName(Context context) {
        try {
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 是否竖屏
     */
    public static boolean isPortrait(Activity activity) {
        // Reads the activity's current configuration, so the result changes after rotation.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 读取设备UUID，没有则生成一个并保存
     */
    public static String loadUUID() {
        // Generates a random UUID only when the stored value is empty, then saves it so later
        // calls return the same id.
        String uuid = BGSPHelper.loadCustom(KEY_UUID);
        if (uuid.equals("")) {
            uuid = UUID.randomUUID().toString();
            BGSPHelper.saveCustom(KEY_UUID, uuid);
        }
        return uuid;
    }

    /**
     * Maps null to empty so callers can concatenate or compare results without null checks.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
