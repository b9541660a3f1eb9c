/*
 * Robolectric tests that call the JavaScript bridge on the main screen's web view the way the page
 * would. Each test checks what comes back to the page as loaded or evaluated javascript: URLs, and
 * also the started activities, toasts, log lines and the requests the local SDK server records.
 * open() builds the activity and fetches the bridge, and pick() and upload() run the photo flows
 * on top of it. One server serves the whole class: reset() points the SDK at it and clears SDK
 * statics before each test, and settle() waits after each test until no request is still running.
 */
package com.dalledex.gbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.bg.sdk.BGSDK;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.http.BGUrl;
import com.bg.sdk.report.BGDataEntity;
import com.dalledex.gbox.common.BoxJsInterface;
import com.dalledex.gbox.common.BoxLog;
import com.dalledex.gbox.server.SdkServer;
import com.dalledex.gbox.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
    /**
     * Runs after each test so that no late SDK answer reaches the next test's application.
     */
    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Shared by every test in the JVM, so its request log keeps growing across tests; that is why
     * last() takes the newest entry and the upload test counts entries instead of expecting a
     * fixed number.
     */
    private static SdkServer server;
    /**
     * Set by open(); a test must call it before using this field, w or box.
     */
    private BoxMainActivity a;
    private WebView w;
    private BoxJsInterface box;

    @BeforeClass
    public static void settings() {
        server = TestSupport.server();
    }

    /** Statics outlive a test method in this JVM: reset them through the app's own API. */
    @Before
    public void reset() {
        // Puts REPLACE_DOMIN back on the server root, which infoCallsBeforeAndAfterInit changes to
        // /down and to a dev host.
        TestSupport.server();
        // Together with clearing the init model, this makes the "before init" answers depend only
        // on the current test.
        BGSDK.resetSDK();
        BGSession.setInitModel(null);
    }

    /** The main screen and the bridge as BoxWebHelper registers it on its web view. */
    private void open() {
        // Grants permissions like TestSupport.startMain() but does not call server(), so a
        // REPLACE_DOMIN set just before open() still applies when init runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a = Robolectric.buildActivity(BoxMainActivity.class).setup().get();
        w = a.findViewById(R.id.webview);
        // Robolectric keeps the object registered under INTERFACE_NAME, so tests call its methods
        // directly, as page script would.
        box = (BoxJsInterface) shadowOf(w).getJavascriptInterface(BoxJsInterface.INTERFACE_NAME);
    }

    /** Picks a photo as the album answers getPhoto. */
    private void pick(File photo) {
        // Needs storage permission (open grants it); without it no pick intent is started and the
        // next lines fail on null.
        box.getPhoto();
        ShadowLooper.idleMainLooper();
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Uploads through the bridge and returns what the page's onUploadImgResult receives. */
    private String upload(String params, File file) throws Exception {
        // Clears the last loaded URL so that waitFor cannot match the onUploadImgResult script of
        // an earlier upload.
        w.loadUrl("about:blank");
        box.uploadImg(params, "http://127.0.0.1:" + server.getPort() + "/upload", file.getPath());
        // Requests answer on worker threads; waitFor runs the main looper for up to 15 s until the
        // result script is loaded.
        TestSupport.waitFor(() -> shadowOf(w).getLastLoadedUrl().startsWith("javascript:onUploadImgResult(\""));
        // Returns the first string literal after JSON decoding, so escaped quotes inside the
        // result come back as plain JSON text.
        return TestSupport.jsString(shadowOf(w).getLastLoadedUrl());
    }

    private static Map<String, String> last(List<Map<String, String>> requests) {
        // Throws if no request was recorded under that path.
        return requests.get(requests.size() - 1);
    }

    @Test
    public void infoCallsBeforeAndAfterInit() throws Exception {
        // The stand-in answers 404 under /down: init fails and retries in 5 s, so the page can ask before init.
        BGUrl.REPLACE_DOMIN = "http://127.0.0.1:" + server.getPort() + "/down";
        open();
        // String.valueOf turns a missing toast (null) into "null", so the check keeps polling and
        // does not throw.
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("SDK初始化失败"));
        // Before init the bridge gives defaults: empty init info, is_must_realname 0, no first
        // open, empty role info.
        assertEquals("", box.getInitInfo());
        assertEquals(0, new JSONObject(box.getUserInfo()).getInt("is_must_realname"));
        assertFalse(box.isFirstOpenApp());
        assertEquals("", box.getGameRoleInfo());
        // Points the domain back at the server root so that the retry scheduled after the failure
        // succeeds.
        TestSupport.server();
        // Moves the main looper 5 s ahead so the scheduled init retry runs.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The login dialog shows only after the retry; the asserts below read the init model that
        // this init stored.
        TestSupport.loginDialog();
        assertEquals(BGSession.getInitModel().getBox_main_url(), new JSONObject(box.getInitInfo()).get("box_main_url"));
        // The first call after init reports true and the second reports false.
        assertTrue(box.isFirstOpenApp());
        assertFalse(box.isFirstOpenApp());
        assertEquals("2.2.0", new JSONObject(box.getBoxVersion()).get("box_version"));
        assertEquals("com.dalledex.gbox", new JSONObject(box.getDeviceParams()).get("package_name"));
        assertTrue(box.isPortrait());
        assertFalse(box.isDevelop());
        // isDevelop reads the current domain at call time: switching it to a dev host changes the
        // answer.
        BGUrl.REPLACE_DOMIN = "http://dev-sdk.example";
        assertTrue(box.isDevelop());
        TestSupport.server();
        BGSDK.dataUpload(BGDataEntity.create().setRoleId("r9").setRoleName("hero").setServerId("s1"));
        JSONObject role = new JSONObject(box.getGameRoleInfo());
        // All three role fields are joined so a single assert checks that dataUpload's values come
        // back through getGameRoleInfo.
        assertEquals("r9 hero s1", role.get("role_id") + " " + role.get("role_name") + " " + role.get("server_id"));
        box.test("ping");
        assertEquals("javascript:onTest('ping')", shadowOf(w).getLastEvaluatedJavascript());
        // With debug off nothing is logged under ITX_Box; debug is switched back on so later tests
        // still log.
        BoxLog.setDebug(false);
        ShadowLog.clear();
        box.test("quiet");
        assertTrue(ShadowLog.getLogsForTag("ITX_Box").isEmpty());
        BoxLog.setDebug(true);
    }

    @Test
    public void shareStartsTextChooserAndOpenUrlAViewIntent() {
        open();
        box.shareGame("{\"title\":\"T\",\"content\":\"C\"}");
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Arrays.asList(Intent.ACTION_SEND, "text/*", "T", "C"), Arrays.asList(send.getAction(),
                send.getType(), send.getStringExtra(Intent.EXTRA_SUBJECT), send.getStringExtra(Intent.EXTRA_TEXT)));
        box.openUrl("http://box.sample-games.example/help");
        ShadowLooper.idleMainLooper();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://box.sample-games.example/help", view.getDataString());
    }

    @Test
    public void photoIsPickedWithPermissionAndUploadedAsItIs() throws Exception {
        open();
        TestSupport.loginDialog();
        // Storage permission is denied after login, so the first getPhoto takes the permission
        // path instead of opening the album.
        shadowOf(a.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        box.getPhoto();
        ShadowLooper.idleMainLooper();
        assertEquals("您没有打开存储权限！", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Expects request code 1200 for the permission request; the album pick below uses 1888.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE + " 1200", asked.requestedPermissions[0] + " " + asked.requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());

        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        box.getPhoto();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK + " 1888", pick.intent.getAction() + " " + pick.requestCode);
        File small = new File(a.getFilesDir(), "small.jpg");
        // 20 KB of zeros, under the 1000 KB limit, so the upload should send the file unchanged.
        Files.write(small.toPath(), new byte[20 * 1024]);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(small)));
        assertEquals("javascript:onAcceptPhoto(" + JSONObject.quote(small.getPath()) + ")", shadowOf(w).getLastLoadedUrl());

        // The size the server reports equals the file length, which shows no compressed copy was
        // sent.
        assertTrue(upload("{\"uid\":\"7\"}", small).contains("\"size\":" + small.length()));
        assertEquals("7 small.jpg", last(server.requests("upload")).get("uid") + " " + last(server.requests("upload")).get("file_img"));
        // Only the picked photo goes up, and a failure still answers the page.
        int uploads = server.requests("upload").size();
        // "uid=7" is not JSON, so the page receives the JSONException text; other.jpg was never
        // picked and yields FileNotFoundException.
        assertEquals("org.json.JSONException", upload("uid=7", small).split(":")[0]);
        File other = new File(a.getFilesDir(), "other.jpg");
        Files.write(other.toPath(), new byte[10]);
        assertEquals("java.io.FileNotFoundException: " + other, upload("{}", other));
        assertEquals(uploads, server.requests("upload").size());
    }

    @Test
    public void photoOver1000KbIsUploadedCompressedAndTheCopyDeleted() throws Exception {
        open();
        File big = new File(a.getFilesDir(), "big.png");
        // Random 700x700 RGB noise barely compresses: about 1,470,000 raw bytes, so the PNG ends
        // up above 1000 KB. The fixed seed keeps the size the same on every run.
        BufferedImage noise = new BufferedImage(700, 700, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int x = 0; x < 700; x++) {
            for (int y = 0; y < 700; y++) {
                noise.setRGB(x, y, random.nextInt());
            }
        }
        ImageIO.write(noise, "png", big);
        assertTrue(big.length() > 1000 * 1024);
        pick(big);
        long sent = new JSONObject(upload("{\"uid\":\"7\"}", big)).getJSONObject("data").getLong("size");
        assertTrue(sent > 0 && sent < 1000 * 1024);
        // The sent name ends in .jpg, so a JPEG copy went up rather than the picked PNG.
        assertTrue(last(server.requests("upload")).get("file_img").endsWith(".jpg"));
        // Only big.png is left in the files dir: the compressed copy was deleted after the upload.
        assertEquals(Arrays.asList("big.png"), Arrays.asList(a.getFilesDir().list()));
    }

    @Test
    public void weChatLoginGoesToTheSdkAndTheAnswerToThePage() throws Exception {
        open();
        ShadowLog.clear();
        box.getWXCode();
        ShadowLooper.idleMainLooper();
        // Under Robolectric the WeChat request is built with the app id but fails the signature
        // check, so no activity is started.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.PaySdk.WXFactory").toString().contains("appId = wx0a1b2c3d4e5f6a7b"));
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").toString()
                .contains("sendReq failed for wechat app signature check failed"));
        assertNull(shadowOf(a).getNextStartedActivity());

        // Resets the last evaluated script to "" so the next assert shows that an entry started
        // with an empty intent sends nothing to the page.
        w.evaluateJavascript("", null);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, new Intent()).create().get().isFinishing());
        assertEquals("", shadowOf(w).getLastEvaluatedJavascript());
        // The page should get "c" plus the code, with true only for ERR_OK (code 0).
        for (int err : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = "c" + err;
            resp.errCode = err;
            Bundle extras = new Bundle(); // the extras WeChat sends back, as the SDK's handleIntent reads them
            resp.toBundle(extras);
            String content = "weixin://", app = "com.tencent.mm";
            // The same content, version and package values go into the extras and into the call
            // that fills the checksum extra, so they must change together.
            Intent intent = new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                    .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0x28000000)
                    .putExtra("_mmessage_appPackage", app).putExtra("_wxapi_command_type", resp.getType())
                    .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, app));
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
            assertTrue(entry.isFinishing());
            assertEquals("javascript:onWXLogin(\"c" + err + "\"," + (err == 0) + ")", shadowOf(w).getLastEvaluatedJavascript());
        }
    }
}
