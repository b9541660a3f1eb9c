/*
 * Hands a downloaded APK to the system installer and reports whether a package is installed.
 * installAPK first runs chmod 644 on the file. It then builds an ACTION_VIEW intent and starts it
 * from the main activity held by BoxSession. On Android 7.0 and later the intent's data is a
 * content URI from BoxFileProvider; on older versions it is a plain file URI.
 */
package com.dalledex.gbox.common;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.IOException;

/**
 * 安卓应用操作相关工具类
 */
public class BoxApkHelper {
    //应用安装的请求码
    public static final int REQUEST_CODE_APP_INSTALL = 1001;
    //安装应用
    public static void installAPK(String path) {
        setPermission(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = androidNInstallApk(intent,path);
        }else{
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        }
        BoxSession.getMainActivity().startActivity(intent);
    }
    /**
     * android 7.0的安装方法，调用系统的安装方法
     */
    private static Intent androidNInstallApk(Intent intent, String path) {
        File apkFile = new File(path);
        Uri apkUri = BoxFileProvider.getUriForFile(BoxSession.getMainActivity() , BoxSession.getMainActivity().getPackageName() + ".fileprovider",apkFile);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        return intent;
    }
    /**
     * 需要开通执行命令的权限
     */
    private static void setPermission(String absolutePath) {
        String[] command = new String[]{"chmod", "644", absolutePath};//设置为所有用户可读，只有本应用可写
        Runtime runtime = Runtime.getRuntime();
        try {
            // waitFor blocks until chmod exits, so the mode is set before the installer opens the
            // file. A failure is only logged, and installation still goes ahead.
            runtime.exec(command).waitFor();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            BoxLog.d("setPermission："+e.toString());
        }
    }
    /**
     * 判断应用是否安装
     */
    public static boolean checkPackInfo(String packageName) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which leaves packageInfo null, so the method returns false.
            packageInfo = BoxSession.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null ? true : false;
    }
}
