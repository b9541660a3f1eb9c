/*
 * Groups static helpers that the SDK uses around the host app. They install a downloaded APK
 * through the system package installer, check whether a package is installed, pin a launcher
 * shortcut, render account credentials to a JPEG, and read or save images. Most helpers reach the
 * UI or package manager through BGSession's main activity or application context, so the session
 * must be set up before they are called. Saving a web image first checks write-storage permission.
 * If it is granted, the download and file writing run on a background thread, and a toast is then
 * posted back through the main handler.
 */
package com.bg.sdk.common.helper;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bg.sdk.common.BGFileProvider;
import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 更新apk相关工具类
 */
public class BGApkHelper {
    public static final int REQUEST_CODE_APP_INSTALL = 1001;


    /**
     * 通过Intent安装apk
     */
    public static void installAPK(String path) {
        // Makes the file world-readable first, so that on pre-N devices, where a plain file Uri is
        // handed out, the installer process can read the APK.
        setPermission(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer activity start as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N (API 24) a file Uri placed in an Intent raises FileUriExposedException,
        // so a content Uri from the FileProvider is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = androidNInstallApk(intent, path);
        } else {
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        }
        // The session's main activity must exist here, because the intent is started from it.
        BGSession.getMainActivity().startActivity(intent);
    }


    /**
     * ANDROID N及以上通过FileProvider获取Uri进行安装
     */
    private static Intent androidNInstallApk(Intent intent, String path) {
        File file = new File(path);
        // The authority is the package name plus ".fileprovider", so package a.b uses
        // "a.b.fileprovider". If no provider with that authority is declared, getUriForFile
        // throws.
        Uri apkUri = BGFileProvider.getUriForFile(BGSession.getMainActivity(),
                BGSession.getMainActivity().getPackageName() + ".fileprovider",
                file);//在AndroidManifest中的android:authorities值
        // The installer gets no access to the content Uri without this read grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        return intent;
    }


    /**
     * 修改安装包文件的权限
     */
    private static void setPermission(String absolutePath) {
        File file = new File(absolutePath);
        try {
            // Passing false as the second argument makes the file readable by everyone, not only
            // the owner. A false return is only logged, and installation still proceeds.
            if (!file.setReadable(true, false)) {
                BGLog.d("setPermission：" + absolutePath);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            BGLog.d("setPermission：" + e.toString());
        }
    }


    /**
     * 检查applicationID是否存在
     *
     * @return true代表已安装  false代表未安装
     */
    public static boolean checkPackInfo(String packname) {
        PackageInfo packageInfo = null;
        boolean installed = false;
        try {
            // Flags 0 asks for basic info only. An unknown package throws NameNotFoundException,
            // which leaves installed false.
            packageInfo = BGSession.getApplicationContext().getPackageManager().getPackageInfo(packname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo != null) {
            installed = true;
        }
        return installed;
    }


    /**
     * 创建桌面快捷图标
     */
    public static void createShortcut(Context context) {
        //如果是android O及以上，使用ShortcutManager创建快捷方式。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The fixed id lets the scan of pinned shortcuts below detect an earlier pin of this
            // same shortcut.
            String shortcutId = "com.prisara.shortcut";
            boolean isExit = false;
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            for (ShortcutInfo info : shortcutManager.getPinnedShortcuts()) {
                if (shortcutId.equals(info.getId())) {
                    isExit = true;
                }
            }
            // Nothing happens when the shortcut is already pinned or the launcher cannot pin.
            // requestPinShortcut only asks the launcher, and the null second argument means no
            // callback reports whether the user accepted.
            if (!isExit && shortcutManager.isRequestPinShortcutSupported()) {
                Uri content_url = Uri.parse("http://www.game-portal.example/");
                // The shortcut opens a web address with ACTION_VIEW rather than launching the app.
                Intent shortcutInfoIntent = new Intent(Intent.ACTION_VIEW, content_url);
                shortcutInfoIntent.setAction(Intent.ACTION_VIEW);
                ShortcutInfo info = new ShortcutInfo.Builder(context, shortcutId)
                        .setIcon(Icon.createWithResource(context, BGUIHelper.drawableID("ibiguo_float")))
                        .setShortLabel("示例官网").setIntent(shortcutInfoIntent).build();
                shortcutManager.requestPinShortcut(info, null);
            }
        } else {
            // This legacy broadcast is the pre-O way to add a shortcut, and only a launcher that
            // listens for the action acts on it.
            Intent intentAddShortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // 快捷方式的标题
            intentAddShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "示例游戏");
            // 快捷方式的图标
            Parcelable icon = Intent.ShortcutIconResource.fromContext(context, BGUIHelper.drawableID("ibiguo_float"));
            intentAddShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            intentAddShortcut.putExtra("duplicate", false); // 不允许重复创建
            Intent intentLauncher = new Intent();
            Uri content_url = Uri.parse("http://www.game-portal.example/");
            intentLauncher.setData(content_url);
            intentAddShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentLauncher);
            // 发送广播
            context.sendBroadcast(intentAddShortcut);
        }
    }

    /**
     * 创建账号的Bitmap并保存到本地和相册
     */
    public static boolean createAccountBitmap(String accout, String pwd) {
        // Inflates the account layout offscreen, fills in the name, account and password, and
        // draws it onto a white bitmap. It then writes two JPEG copies, one under a fixed folder
        // and one in DCIM, and announces the DCIM copy to the media scanner.
        String gameName = BGDeviceHelper.getAppName(BGSession.getMainActivity());
        View view = LayoutInflater.from(BGSession.getMainActivity()).inflate(BGUIHelper.layoutID("biguo_account_view"), null);
        TextView bg_game_name = view.findViewById(BGUIHelper.ID("bg_game_name"));
        bg_game_name.setText(gameName);
        TextView bg_game_account = view.findViewById(BGUIHelper.ID("bg_game_account"));
        bg_game_account.setText("您的账号：" + accout);
        TextView bg_game_pwd = view.findViewById(BGUIHelper.ID("bg_game_pwd"));
        bg_game_pwd.setText("账号密码：" + pwd);

        // EXACTLY specs force the detached view to the device's width and height. The view is
        // never attached to a window, so measure and layout must be called by hand. Without them
        // getWidth and getHeight stay 0 and createBitmap throws.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(BGDeviceHelper.deviceWidth(BGSession.getMainActivity()), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(BGDeviceHelper.deviceHeight(BGSession.getMainActivity()), View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // ARGB_8888 takes 4 bytes per pixel, so a 1080x2340 screen needs about 10.1 MB, which is
        // released in the finally block.
        Bitmap accountBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(accountBitmap);
        c.drawColor(Color.WHITE);
        /** 如果不设置canvas画布为白色，则生成透明 */
        view.draw(c);

        try {
            File mediaStorageDir = new File("/sdcard/示例游戏");
            mediaStorageDir.mkdirs();
            // The timestamp keeps names distinct across calls. The DCIM copy reads
            // currentTimeMillis again, so the two file names can differ.
            String imgName = gameName + "_" + System.currentTimeMillis();
            String mediaFileName = mediaStorageDir.getPath() + "/" + imgName + ".jpg";
            File file = new File(mediaFileName);
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(mediaFileName);
            // Quality 100 is the highest JPEG setting.
            accountBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();


            File systemfile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM);
            systemfile.mkdirs();
            String systemfileName = systemfile.getPath() + "/" + gameName + "_" + System.currentTimeMillis() + ".jpg";
            File file2 = new File(systemfileName);
            file2.createNewFile();
            FileOutputStream fos2 = new FileOutputStream(systemfileName);
            accountBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos2);
            fos2.flush();
            fos2.close();
            // The scanner broadcast makes the DCIM copy appear in the gallery.
            BGSession.getMainActivity().sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + systemfileName)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            BGLog.e(e.toString());
            return false;
        } finally {
            // Recycling frees the pixel memory on both the success and failure paths, so the
            // bitmap cannot be used after this method returns.
            if (accountBitmap != null && !accountBitmap.isRecycled()) {
                accountBitmap.recycle();
            }
        }
    }


    /**
     * 从assets中读取图片
     */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        // Stays null when the asset cannot be opened or when its data cannot be decoded, since
        // decodeStream returns null for undecodable data.
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;

    }

    /**
     * Without storage permission this only offers to request it and returns without saving, so the
     * caller must invoke it again after the grant.
     */
    public static void saveNetImage(final String url) {
        if (!checkSavePermission()) {
            new AlertDialog.Builder(BGSession.getMainActivity())
                    .setMessage("保存图片，需您开启存储权限，是否开启？")
                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // requestPermissions exists only from API 23. Below that,
                            // checkSavePermission already returned true, so this dialog is never
                            // shown there.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                BGSession.getMainActivity().requestPermissions(
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        } else {
            // Network I/O must not run on the main thread, so the download runs on a new thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    try {
                        URL mURL = new URL(url);
                        conn = (HttpURLConnection) mURL.openConnection();
                        conn.setRequestMethod("GET");
                        // Connect and read each time out after 3000 ms, and the resulting
                        // SocketTimeoutException is caught and logged below.
                        conn.setConnectTimeout(3000);
                        conn.setReadTimeout(3000);
                        conn.connect();
                        int code = conn.getResponseCode();
                        // Only HTTP 200 is accepted. Any other code, including a redirect that
                        // HttpURLConnection does not follow, is logged as a failure.
                        if (code == 200) {
                            InputStream is = conn.getInputStream();
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            // A body that is not a decodable image yields null and is dropped
                            // without a log.
                            if (bitmap != null) {
                                try {
                                    String gameName = BGDeviceHelper.getAppName(BGSession.getMainActivity());

                                    File systemfile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM);
                                    systemfile.mkdirs();
                                    String systemfileName = systemfile.getPath() + "/" + gameName + "_" + System.currentTimeMillis() + ".jpg";
                                    File file2 = new File(systemfileName);
                                    file2.createNewFile();
                                    FileOutputStream fos2 = new FileOutputStream(systemfileName);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos2);
                                    fos2.flush();
                                    fos2.close();
                                    BGSession.getMainActivity().sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + systemfileName)));
                                    BGLog.e("保存图片成功：" + systemfileName);
                                    // A toast must be shown from the main looper, so it is posted
                                    // through the main handler.
                                    BGSession.getMainHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            BGLog.toast("图片保存成功！");
                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    BGLog.e("保存图片失败：" + e.toString());
                                }
                            }
                        } else {
                            BGLog.e("保存图片失败：" + code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        BGLog.e("保存图片失败：" + e.toString());
                    } finally {
                        // Disconnecting in finally releases the connection on every path,
                        // including non-200 codes and exceptions.
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so the method reports true.
     */
    private static boolean checkSavePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermission = BGSession.getMainActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


}
