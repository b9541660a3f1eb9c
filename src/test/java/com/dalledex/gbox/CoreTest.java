/*
 * Core SDK tests against the fake server. They cover init after a permission answer, and how
 * device params combine defaults, channel params read from the apk, extension values and
 * inside-game overrides. They also cover HTTP results and failure codes, and encrypted local
 * storage of tokens and account history. The post helper turns BGHttp's callback into a blocking
 * call by waiting until the callback stores its result. After pointing BGUrl at a dead port, a
 * test calls TestSupport.server to point requests back at the fake server.
 */
package com.dalledex.gbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.bg.sdk.common.BGCHParams;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.helper.BGAES;
import com.bg.sdk.common.helper.BGParamsHelper;
import com.bg.sdk.common.helper.BGSPHelper;
import com.bg.sdk.common.http.BGHttp;
import com.bg.sdk.common.http.BGUrl;
import com.bg.sdk.report.BGReportManager;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    @After
    public void settle() {
        TestSupport.settle();
    }


    @BeforeClass
    public static void settings() {
        TestSupport.server();
    }

    @Test
    public void withoutPermissionsInitWaitsForTheAnswerThenFollowsWhatIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        BoxMainActivity activity = Robolectric.buildActivity(BoxMainActivity.class).setup().get();
        // Without permissions, init first asks for them with request code 1180 and waits for the
        // answer.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1180, request.requestCode);
        // Only phone state is granted, and the result array marks the second permission denied;
        // init reports the granted one as main_permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.onRequestPermissionsResult(1180, request.requestedPermissions, new int[]{0, -1});
        TestSupport.loginDialog();
        Map<String, String> init = TestSupport.server().requests("init/init").get(0);
        assertEquals("READ_PHONE_STATE", init.get("main_permission"));
        // oaid is filled in even though one permission was denied.
        assertFalse(init.get("oaid").isEmpty());
    }

    @Test
    public void deviceParamsAndChannelParamsPriority() throws Exception {
        Map<String, String> special = new HashMap<>();
        special.put("ip", "L");
        special.put("uuid", "L");
        // Both extension routes feed device params. The report below keeps the listener's ip but
        // not its uuid, and uses the manufacturer added by addExtendParams.
        BGParamsHelper.setExtendParamsListener(() -> special);
        BGParamsHelper.addExtendParams("manufacturer", "E");
        Map<String, String> p = BGParamsHelper.deviceParams();
        // Defaults in effect before any channel file is read.
        assertEquals("1001", p.get("package_id"));
        assertEquals("12345", p.get("ad_position_id"));
        assertEquals("3", p.get("tools_version"));

        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ch.apk");
        // Builds a minimal apk holding the channel params file; sourceDir then points at it so
        // BGCHParams.init reads it.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/itx_ch_params.txt"));
            zip.write("{\"TX_PACKAGE_ID\":\"77\",\n\"TX_AD_POSITION_ID\":\"66\",\"TX_PACKTOOL_VERSION\":\"\"}".getBytes());
        }
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
        BGCHParams.init();
        // The channel's 66 replaces the default ad position, while the empty TX_PACKTOOL_VERSION
        // leaves tools_version at 3, as the report shows.
        assertEquals("66", BGParamsHelper.deviceParams().get("ad_position_id"));
        // Inside a game, the inside package id overrides package_id and a null ad position is sent
        // as "", so no param is null.
        BGSession.setIsInsideGame(true);
        BGSession.setInsidePackageId("p9");
        BGSession.setInsideGameadPositionId(null);
        assertFalse(BGParamsHelper.deviceParams().containsValue(null));
        BGReportManager.getInstance().startGame();
        TestSupport.waitFor(() -> !TestSupport.server().requests("report/startGame").isEmpty());
        // Turned off right after the report so later tests are not inside a game.
        BGSession.setIsInsideGame(false);
        Map<String, String> sent = TestSupport.server().requests("report/startGame").get(0);
        assertEquals("p9", sent.get("package_id"));
        assertEquals("", sent.get("ad_position_id"));
        assertEquals("3", sent.get("tools_version"));
        assertEquals("L", sent.get("ip"));
        assertNotEquals("L", sent.get("uuid"));
        assertEquals("E", sent.get("manufacturer"));
    }

    @Test
    public void httpReplacesTheDomainAndGivesFailureCodes() throws Exception {
        // The https sdk.example domain is replaced by the fake server's, as the recorded
        // report/log shows.
        Map<String, Object> ok = post("https://sdk.example/v2/report/log", "msg", "m");
        assertEquals("200", ok.get("code"));
        assertTrue(ok.get("data") instanceof JSONObject);
        assertEquals("m", TestSupport.server().requests("report/log").get(0).get("msg"));
        // Failed answers come back with the HTTP status as code: 401 for a bad token, 404 for an
        // unknown path.
        assertEquals("401", post("https://sdk.example/v2/user/userInfo", "tx_id", "1", "token", "x").get("code"));
        assertEquals("404", post("https://sdk.example/v2/none").get("code"));
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        BGUrl.REPLACE_DOMIN = "http://127.0.0.1:" + closed.getLocalPort();
        Map<String, Object> down = post("https://sdk.example/v2/report/log");
        TestSupport.server();
        // A refused connection gives code -1 and a non-empty message.
        assertEquals("-1", down.get("code"));
        assertFalse(((String) down.get("msg")).isEmpty());
    }

    @Test
    public void tokenAndAccountHistoryAreStoredEncryptedPerStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BGSPHelper.saveToken("11", "tok");
        assertArrayEquals(new String[]{"11", "tok"}, BGSPHelper.loadToken());
        // The token is stored AES-encrypted in the biguoSPToken store, keyed by user id.
        assertEquals("tok", BGAES.decrypt(app.getSharedPreferences("biguoSPToken", 0).getString("11", null)));
        BGSPHelper.saveAccountHistory("a1", "m1");
        // Waits for the clock to tick so each entry gets a distinct time; saving a1 again replaces
        // its entry, and the list comes back newest first.
        nextMillis();
        BGSPHelper.saveAccountHistory("a2", "m2");
        nextMillis();
        BGSPHelper.saveAccountHistory("a1", "m3");
        assertEquals("[{a1=m3}, {a2=m2}]", BGSPHelper.loadAccountHistory().toString());

        // Inside a game the token store stays shared, while account history goes to a store whose
        // name is prefixed with the package id.
        BGSession.setIsInsideGame(true);
        BGSession.setInsidePackageId("p1");
        assertArrayEquals(new String[]{"11", "tok"}, BGSPHelper.loadToken());
        BGSPHelper.saveAccountHistory("g1", "m4");
        assertEquals("[{g1=m4}]", BGSPHelper.loadAccountHistory().toString());
        BGSPHelper.saveToken("11", "tok2");
        BGSession.setIsInsideGame(false);
        assertEquals(1, app.getSharedPreferences("p1biguoSPHistory", 0).getAll().size());
        // A token saved inside the game is also seen outside it.
        assertArrayEquals(new String[]{"11", "tok2"}, BGSPHelper.loadToken());
    }

    /**
     * Busy-waits until currentTimeMillis moves past the value read at the call.
     */
    private static void nextMillis() {
        long now = System.currentTimeMillis();
        TestSupport.waitFor(() -> System.currentTimeMillis() > now);
    }

    private static Map<String, Object> post(String url, String... kv) {
        Map<String, String> params = new HashMap<>();
        // kv is read as alternating key and value pairs.
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        AtomicReference<Map<String, Object>> result = new AtomicReference<>();
        BGHttp.post(url, params, false, (map, code) -> result.set(map));
        TestSupport.waitFor(() -> result.get() != null);
        return result.get();
    }
}
