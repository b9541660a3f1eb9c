/*
 * Robolectric tests of the download and install methods on the page bridge. One test downloads a
 * file from the local SDK server and checks the progress scripts, the saved bytes and the task
 * listing, then checks that a missing URL finishes with failure. The other checks installing a
 * file through the file provider and opening an app only once a launcher activity is registered.
 * awaitJs and bytes are shared with DownloadResumeTest.
 */
package com.dalledex.gbox.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.bg.sdk.BGSDK;
import com.dalledex.gbox.BoxMainActivity;
import com.dalledex.gbox.R;
import com.dalledex.gbox.TestSupport;
import com.dalledex.gbox.common.BoxJsInterface;
import com.dalledex.gbox.server.SdkServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Waits for in-flight SDK requests so their answers do not arrive in the next test's
     * application.
     */
    @After
    public void settle() {
        TestSupport.settle();
    }

    private BoxMainActivity activity;
    private BoxJsInterface page;

    @BeforeClass
    public static void settings() {
        TestSupport.server();
    }

    /**
     * Resets the SDK first so each test runs its own init; login is optional because installing
     * and opening apps do not need a session.
     */
    private void open(boolean login) {
        BGSDK.resetSDK();
        activity = TestSupport.startMain().get();
        if (login) {
            TestSupport.login("demo001", "123456");
        }
        page = (BoxJsInterface) shadowOf((WebView) activity.findViewById(R.id.webview))
                .getJavascriptInterface(BoxJsInterface.INTERFACE_NAME);
    }

    /**
     * Runs the main looper one task at a time, keeping each script the web view evaluates, until a new one holds
     * part; returns it.
     */
    static String awaitJs(WebView web, List<String> seen, String part) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        String last = shadowOf(web).getLastEvaluatedJavascript();
        while (System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(2);
                continue;
            }
            looper.runOneTask();
            String js = shadowOf(web).getLastEvaluatedJavascript();
            // Compares references, so a new script with the same text as the previous one is still
            // recorded.
            if (js != last) { // a new script, even one equal to the last
                last = js;
                seen.add(js);
                if (js.contains(part)) {
                    return js;
                }
            }
        }
        throw new AssertionError("no " + part + " in " + seen);
    }

    static byte[] bytes(int size) {
        byte[] data = new byte[size];
        // Seeded by the size, so the same size always gives the same bytes.
        new Random(size).nextBytes(data);
        return data;
    }

    @Test
    public void downloadReportsProgressAndFinishAndIsListed() throws Exception {
        open(true);
        SdkServer server = TestSupport.server();
        byte[] data = bytes(300000);
        server.addFile("a.apk", data);
        String url = "http://127.0.0.1:" + server.getPort() + "/files/";
        WebView web = activity.findViewById(R.id.webview);
        List<String> js = new ArrayList<>();
        page.downloadApk(url + "a.apk", "t1", "com.game.a");
        String finish = awaitJs(web, js, "onFinish(");

        JSONObject task = new JSONArray(page.getAllDownInfo()).getJSONObject(0);
        File file = new File(task.getString("filePath"));
        assertEquals("javascript:onFinish('1',\"t1\"," + JSONObject.quote(file.getPath()) + ")", finish);
        // The file should be saved in the app's external Downloads directory.
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), file.getParentFile());
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // The order should be onKeepOn first, then only onLoading with total 300000, then onFinish
        // with '1'.
        assertEquals("javascript:onKeepOn(\"t1\")", js.get(0));
        for (String loading : js.subList(1, js.size() - 1)) {
            assertTrue(loading, loading.matches("javascript:onLoading\\('\\d+','300000',\"t1\"\\)"));
        }
        // The last progress script, just before onFinish, reports the full 300000 of 300000.
        assertEquals("javascript:onLoading('300000','300000',\"t1\")", js.get(js.size() - 2));
        // The listing should carry the default user id and the package name given to downloadApk.
        String listed = "t1 300000 300000 " + file.getName() + " " + file + " " + url + "a.apk itx_default_user com.game.a";
        assertEquals(listed, String.join(" ", task.getString("taskId"), task.getString("total"),
                task.getString("current"), task.getString("fileName"), task.getString("filePath"),
                task.getString("apkUrl"), task.getString("userId"), task.getString("packageName")));

        // The task id with a quote is kept inside double quotes; a missing file ends with '0'
        // instead of '1'.
        page.downloadApk(url + "missing.apk", "t'2", "com.game.b");
        assertTrue(awaitJs(web, js, "onFinish(").startsWith("javascript:onFinish('0',\"t'2\",\""));
    }

    @Test
    public void installsFilesAndOpensInstalledApps() throws Exception {
        open(false);
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "g.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), bytes(1000));
        // The file starts readable by its owner only; installApk should widen this to rw-r--r--.
        Files.setPosixFilePermissions(apk.toPath(), PosixFilePermissions.fromString("rw-------"));
        page.installApk(apk.getPath());
        // A path that does not exist gives a toast and starts no second activity.
        page.installApk(apk.getPath() + ".gone");
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The content URI is the fileprovider authority followed by the file's absolute path, with
        // read permission granted.
        assertEquals("content://com.dalledex.gbox.fileprovider" + apk.getAbsolutePath(), install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("rw-r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(apk.toPath())));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("所传递的文件不存在，或者未下载完成", ShadowToast.getTextOfLatestToast());

        String pkg = "com.game.a";
        assertFalse(page.appIsInstall(pkg));
        // Before the package is registered, appIsInstall is false and openApp only shows a toast.
        page.openApp(pkg);
        assertEquals("你还没有安装此应用", ShadowToast.getTextOfLatestToast());
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The package also needs a MAIN/LAUNCHER activity so that openApp has a component to
        // start.
        pm.addActivityIfNotPresent(launcher);
        pm.addIntentFilterForActivity(launcher, filter);
        assertTrue(page.appIsInstall(pkg));
        page.openApp(pkg);
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
