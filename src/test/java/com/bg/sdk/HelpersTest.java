/*
 * Robolectric tests of the SDK's helper classes against the local test server. They cover OAID
 * lookup by configured version, APK install, shortcuts, image saving and DownloadManager
 * downloads. Also covered are init and login requests, byte formatting, and the tagged binary
 * record together with the package-signature binder query. Each test gets a fresh plain Activity
 * set as BGSession's main activity, and call turns a listener result into a blocking return value.
 */
package com.bg.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Parcel;

import com.ad.csj.utils.StringUtils;
import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.helper.BGApkHelper;
import com.bg.sdk.common.helper.BGDownloadHelper;
import com.bg.sdk.common.helper.BGMiitHelper;
import com.bg.sdk.common.helper.BGParamsHelper;
import com.bg.sdk.init.BGInitAction;
import com.bg.sdk.login.BGLoginAction;
import com.bg.sdk.login.BGLoginInfo;
import com.dalledex.gbox.R;
import com.dalledex.gbox.TestSupport;
import com.tencent.turingfd.sdk.ams.au.AppContext;
import com.tencent.turingfd.sdk.ams.au.DataRecord;
import com.tencent.turingfd.sdk.ams.au.PackageSignatureQuery;
import com.tencent.turingfd.sdk.ams.au.StringDecoder;
import com.tencent.turingfd.sdk.ams.au.TaggedInputStream;
import com.tencent.turingfd.sdk.ams.au.TaggedOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @After
    public void settle() {
        TestSupport.settle();
    }

    private Application app;
    private Activity activity;

    @BeforeClass
    public static void settings() {
        TestSupport.server();
    }

    @Before
    public void mainActivity() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // installAPK and saveNetImage take no activity, yet their started activity and permission
        // request are checked on this one.
        BGSession.setMainActivity(activity);
    }

    @Test
    public void oaidVersionsGiveIdsAndAnUnknownOneTimesOut() {
        // The configured default version; the test then switches it to see how the helper reacts.
        assertEquals("1.0.13", BGSession.getOaidVersion());
        BGSession.setOaidVersion("2.0.0");
        // A one-slot array lets the lambda record its result, since a local captured by a lambda
        // must be effectively final.
        Object[][] late = new Object[1][];
        BGMiitHelper.initMdidSDK(app, (map, code) -> late[0] = new Object[]{map, code});
        // For version 2.0.0 the listener is still silent at 1900 ms and fires with a null map and
        // code 0 once the clock reaches 2000 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(late[0]);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertArrayEquals(new Object[]{null, "0"}, late[0]);
        // An empty version and 1.0.10 both answer with ids, and oaid, aaid and vaid pass through
        // setOaidInfo into deviceParams unchanged.
        for (String version : new String[]{"", "1.0.10"}) {
            BGSession.setOaidVersion(version);
            Map<String, Object> ids = (Map<String, Object>) call(l -> BGMiitHelper.initMdidSDK(app, l))[0];
            BGSession.setOaidInfo(ids);
            Map<String, String> params = BGParamsHelper.deviceParams();
            for (String key : new String[]{"oaid", "aaid", "vaid"}) {
                assertFalse(params.get(key).isEmpty());
                assertEquals(ids.get(key), params.get(key));
            }
        }
        BGSession.setOaidVersion("2.0.0");
        // Reset so the second timeout is judged on its own, showing the timer starts again on each
        // call.
        late[0] = null;
        BGMiitHelper.initMdidSDK(app, (map, code) -> late[0] = new Object[]{map, code});
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertArrayEquals(new Object[]{null, "0"}, late[0]);
    }

    @Test
    public void apkHelperInstallsPinsAndSavesImages() throws Exception {
        File apk = new File(app.getFilesDir(), "a.apk");
        Files.write(apk.toPath(), "apk".getBytes());
        BGApkHelper.installAPK(apk.getPath());
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The file is shared through the app's FileProvider as a content URI whose path is the
        // absolute file path; reading that URI back returns the written text.
        assertEquals("content://com.dalledex.gbox.fileprovider" + apk.getAbsolutePath(), install.getDataString());
        assertEquals("apk", new BufferedReader(new InputStreamReader(
                app.getContentResolver().openInputStream(install.getData()))).readLine());
        // True for this app's own package and false for one that is not installed.
        assertTrue(BGApkHelper.checkPackInfo(app.getPackageName()));
        assertFalse(BGApkHelper.checkPackInfo("no.such.app"));
        // A missing asset gives null rather than an exception.
        assertNull(BGApkHelper.getImageFromAssetsFile(activity, "none.png"));

        // Called twice on purpose: the pinned list still holds one entry, so the second call adds
        // no duplicate.
        BGApkHelper.createShortcut(activity);
        BGApkHelper.createShortcut(activity);
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals(R.drawable.ibiguo_float, pinned.get(0).getIcon().getResId());

        String url = "http://127.0.0.1:" + TestSupport.server().getPort() + "/files/p.png";
        BGApkHelper.saveNetImage(url);
        // Without the storage permission the helper first asks through a dialog; its positive
        // button then requests WRITE_EXTERNAL_STORAGE from the activity.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("保存图片，需您开启存储权限，是否开启？", shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // With the permission granted and the image now served, the save runs in the background
        // and reports through a toast, which is waited for.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.server().addFile("p.png", Files.readAllBytes(Paths.get("src/main/res/drawable/ibiguo_float.png")));
        BGApkHelper.saveNetImage(url);
        TestSupport.waitFor(() -> "图片保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file is found through the last broadcast intent's data URI; a non-empty file
        // means the image bytes were written.
        assertTrue(lastScannedFile().length() > 0);
        File sdcardDir = new File("/sdcard/示例游戏");
        // Recorded so that the cleanup removes the folder only if this test created it.
        boolean existed = sdcardDir.exists();
        try {
            assertTrue(BGApkHelper.createAccountBitmap("acc", "pwd"));
            assertTrue(lastScannedFile().length() > 0);
        } finally {
            // createAccountBitmap also writes under the literal /sdcard path, which is this machine's own.
            File[] written = sdcardDir.listFiles();
            for (File f : written == null ? new File[0] : written) {
                // Only names with an underscore are removed, so other files in a folder that
                // already existed are kept.
                if (f.getName().contains("_")) {
                    f.delete();
                }
            }
            if (!existed) {
                sdcardDir.delete();
            }
        }
    }

    @Test
    public void downloadIsRenamedToItsMd5NameAndThenAnsweredAtOnce() throws Exception {
        // Port 1 is never contacted: the shadow DownloadManager only records requests, and the
        // test writes the file itself.
        String url = "http://127.0.0.1:1/files/game.apk";
        List<String> events = new ArrayList<>();
        BGDownloadHelper.DownloadListener listener = new BGDownloadHelper.DownloadListener() {
            public void onProgress(int current, int all) {
            }

            public void onFinish(String result, int state) {
                events.add(state + ":" + result);
            }
        };
        DownloadManager system = app.getSystemService(DownloadManager.class);
        system.enqueue(new DownloadManager.Request(Uri.parse(url))); // the shadow's first id is 0, a device's is 1
        new BGDownloadHelper(app, url, listener);
        ShadowDownloadManager manager = shadowOf(system);
        // Request 1 is the helper's, because the enqueue above took id 0.
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(1));
        assertEquals(url, request.getUri().toString());
        // The test writes the destination file and marks the request successful; idling the looper
        // then lets the helper see the new status.
        Files.write(Paths.get(request.getDestination().getPath()), "apk".getBytes());
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        ShadowLooper.idleMainLooper();
        // Expected name: the hex MD5 of the URL's UTF-8 bytes plus .apk, in the app's external
        // Downloads folder; state 1 with that path means success.
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
            md5.append(String.format("%02x", b));
        }
        String path = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), md5 + ".apk").getPath();
        assertEquals("[1:" + path + "]", events.toString());
        assertTrue(new File(path).exists());
        events.clear();
        // A second helper for the same URL reports success at once from the existing file, and the
        // count stays at 2, so no new download was queued.
        new BGDownloadHelper(app, url, listener);
        assertEquals("[1:" + path + "]", events.toString());
        assertEquals(2, manager.getRequestCount());

        events.clear();
        new BGDownloadHelper(app, "http://127.0.0.1:1/files/lost.apk", listener);
        // The new URL gets request 2, and a failed status is reported as state 2 with a failure
        // message.
        shadowOf(manager.getRequest(2)).setStatus(DownloadManager.STATUS_FAILED);
        ShadowLooper.idleMainLooper();
        assertEquals("[2:下载失败]", events.toString());
    }

    @Test
    public void initActionsNeedALoginAndBytesToHuman() {
        // With no login, force update and anti-addiction both answer a null map and a null code.
        BGSession.setLoginInfo(null);
        assertArrayEquals(new Object[]{null, null}, call(BGInitAction::requestForceUpdate));
        assertArrayEquals(new Object[]{null, null}, call(BGInitAction::requestAntiAddiction));
        // Logs in against the test server and stores the returned info, after which both requests
        // answer code 200.
        Object[] login = call(l -> BGLoginAction.requestLogin("demo001", "123456", false, l));
        BGSession.setLoginInfo((BGLoginInfo) ((Map) login[0]).get("info"));
        assertEquals("200", call(BGInitAction::requestForceUpdate)[1]);
        assertEquals("200", call(BGInitAction::requestAntiAddiction)[1]);
        // The anti-addiction request carries the logged-in user's id as tx_id.
        assertEquals(BGSession.getLoginInfo().getUserId(),
                TestSupport.server().requests("user/checkAntiIndulgence").get(0).get("tx_id"));
        // With no main activity, init still succeeds and sends an empty main_permission.
        BGSession.setMainActivity(null);
        assertEquals("200", call(BGInitAction::requestSdkInit)[1]);
        List<Map<String, String>> inits = TestSupport.server().requests("init/init");
        assertEquals("", inits.get(inits.size() - 1).get("main_permission"));
        // Zero and negative sizes both give 0 B and 1023 stays in bytes; units step by 1024 and
        // trailing zeros are dropped, so 1536 is 1.5 KB and 9 << 38 bytes, that is 9 × 256 GiB, is
        // 2.25 TB.
        assertEquals("0 B", StringUtils.bytesToHuman(0));
        assertEquals("0 B", StringUtils.bytesToHuman(-5));
        assertEquals("1023 B", StringUtils.bytesToHuman(1023));
        assertEquals("1.5 KB", StringUtils.bytesToHuman(1536));
        assertEquals("1 MB", StringUtils.bytesToHuman(1L << 20));
        assertEquals("2.25 TB", StringUtils.bytesToHuman(9L << 38));
    }

    @Test
    public void dataRecordRoundTripAndSignatureQuery() throws Exception {
        // Every field is set away from its default, so the round trip cannot pass on defaults
        // alone.
        DataRecord record = new DataRecord();
        record.startTime = 1;
        record.enabled = false;
        record.endTime = 2;
        record.duration = 3;
        record.stringMap = new HashMap<>();
        record.stringMap.put("k", "v");
        record.intMap = new HashMap<>();
        record.intMap.put(4, 5);
        TaggedOutputStream out = new TaggedOutputStream();
        record.writeTo(out);
        DataRecord back = new DataRecord();
        back.readFrom(new TaggedInputStream(out.toByteArray()));
        assertEquals(record, back);
        // Checks that the int map's entry comes back as Integer 5 under Integer key 4 rather than
        // being widened to Long.
        assertEquals(Integer.valueOf(5), back.intMap.get(4));
        DataRecord copy = (DataRecord) record.clone();
        // clone is shallow: both maps are shared with the original, not copied.
        assertSame(record.stringMap, copy.stringMap);
        assertSame(record.intMap, copy.intMap);
        // This stream holds only tag 0 and lacks the record's other fields, so readFrom is
        // expected to throw a RuntimeException.
        TaggedOutputStream part = new TaggedOutputStream();
        part.write(1L, 0);
        try {
            back.readFrom(new TaggedInputStream(part.toByteArray()));
            fail();
        } catch (RuntimeException expected) {
        }

        // The query takes its Context from AppContext, so the application is set there first.
        AppContext.set(app);
        byte[] cert = {1, 2, 3};
        // The package signature is set to three known bytes so that its SHA-1 can be computed here
        // as lowercase hex.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(cert)};
        StringBuilder sha1 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(cert)) {
            sha1.append(String.format("%02x", b));
        }
        // The fake service checks the interface token, then answers with the transaction code and
        // the three strings it was sent, joined by spaces.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(PackageSignatureQuery.interfaceDescriptor);
                reply.writeNoException();
                reply.writeString(code + " " + data.readString() + " " + data.readString() + " " + data.readString());
                return true;
            }
        };
        // Expected: transaction code 1, then the package name, the certificate's SHA-1 and the
        // decoded query argument, in the order the query writes them.
        assertEquals("1 " + app.getPackageName() + " " + sha1 + " " + StringDecoder.decode(StringDecoder.encodedQueryArgument),
                new PackageSignatureQuery().queryIdentifier(service));
    }

    private File lastScannedFile() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return new File(sent.get(sent.size() - 1).getData().getPath());
    }

    /**
     * Runs a request with a listener that saves its map and code, then waits until that listener
     * fires; the returned array is map then code.
     */
    private static Object[] call(Consumer<BGSDKListener> request) {
        Object[][] result = new Object[1][];
        request.accept((map, code) -> result[0] = new Object[]{map, code});
        TestSupport.waitFor(() -> result[0] != null);
        return result[0];
    }
}
