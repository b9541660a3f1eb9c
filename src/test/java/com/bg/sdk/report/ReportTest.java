/*
 * Robolectric tests of reporting, checked against the request log of the shared SdkServer fake.
 * They cover role data uploads, startGame and channel logs, crash and H5 load-failure logs, and
 * the report config fetched after login. The page helper reaches the BoxJsInterface bound to the
 * main web view, so a test can read what the web page would get. lastLog, chLog and rows turn
 * recorded requests and the session's report config into strings for compact asserts. Tests that
 * change server init values restore them in finally blocks, because the server outlives each test.
 */
package com.bg.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.bg.sdk.BGSDK;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.http.BGUrl;
import com.dalledex.gbox.BoxMainActivity;
import com.dalledex.gbox.R;
import com.dalledex.gbox.TestSupport;
import com.dalledex.gbox.common.BoxJsInterface;
import com.dalledex.gbox.h5game.BoxInsideTxGameActivity;
import com.dalledex.gbox.server.SdkServer;
import com.prisara.union.common.ITXChannelManager;
import com.prisara.union.entity.ITXDataEntity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    @After
    public void settle() {
        TestSupport.settle();
    }

    private static SdkServer server;

    @BeforeClass
    public static void settings() {
        server = TestSupport.server();
    }

    @Before
    public void freshSdk() {
        BGSDK.resetSDK();
        BGSession.setLoginInfo(null);
    }

    @Test
    public void reportDataReachesTheServerAndTheLastRoleIsWhatThePageGets() throws Exception {
        BoxJsInterface page = page(TestSupport.startMain().get());
        TestSupport.login("demo001", "123456");
        int sent = server.requests("report/data").size();
        // Two uploads go out: this one with a full role, and the BGSDK one with only dataType 4.
        // The wait therefore expects exactly two new report/data requests.
        ITXChannelManager.getInstance().getChannel().reportData(ITXDataEntity.create().setDataType(3)
                .setRoleId("r7").setRoleName("阿七").setRoleLevel("12").setServerId("s1").setServerName("一区").setExt("e"));
        BGSDK.dataUpload(BGDataEntity.create().setDataType(4));
        TestSupport.waitFor(() -> server.requests("report/data").size() == sent + 2);
        // The two requests may arrive in either order, so the one with the role is picked by
        // role_id.
        Map<String, String> data = server.requests("report/data").stream()
                .filter(m -> "r7".equals(m.get("role_id"))).findFirst().get();
        assertEquals("3 r7 阿七 12 s1 一区 e 10001", data.get("data_type") + " " + data.get("role_id") + " "
                + data.get("role_name") + " " + data.get("role_level") + " " + data.get("server_id") + " "
                + data.get("server_name") + " " + data.get("ext") + " " + data.get("tx_id"));
        // The page still gets the dataType 3 role, even though the later dataType 4 upload carried
        // no role.
        JSONObject role = new JSONObject(page.getGameRoleInfo());
        assertEquals("r7 阿七 12 s1 3", role.getString("role_id") + " " + role.getString("role_name") + " "
                + role.getString("role_level") + " " + role.getString("server_id") + " " + role.getInt("dataType"));
    }

    @Test
    public void startGameCrashAndGameLoadFailureLogsAndChannelLogsReachTheServer() {
        // Counted before starting, since starting the main screen reports startGame itself.
        int starts = server.requests("report/startGame").size();
        // Changes a server init value for this test only; finally restores it for later tests.
        server.setInitValue("is_h5_game", 0);
        try {
            BoxMainActivity main = TestSupport.startMain().get();
            TestSupport.loginDialog();
            // Start-up sends one startGame report plus channel logs of types start and init.
            TestSupport.waitFor(() -> server.requests("report/startGame").size() == starts + 1
                    && chLog("start") && chLog("init"));

            // An exception left uncaught on a bare thread ends up as an ERROR report/log carrying
            // the exception class and message.
            new Thread(() -> {
                throw new IllegalStateException("崩溃测试");
            }).start();
            TestSupport.waitFor(() -> lastLog().contains("崩溃测试"));
            assertTrue(lastLog().startsWith("ERROR java.lang.IllegalStateException: 崩溃测试"));

            // The bridge only records the start of the game screen, so the recorded intent is then
            // built into a real activity by hand.
            page(main).openH5Game("", "{\"game_type\":\"dalledex\"}");
            shadowOf(Looper.getMainLooper()).idle();
            Robolectric.buildActivity(BoxInsideTxGameActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            // Main-looper time advances in 100 ms steps inside the wait, because the load failure
            // is reported only after delayed work runs.
            TestSupport.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return lastLog().contains("h5错误");
            });
            // The failure is logged with the game URL and also toasted to the user with error code
            // 2001.
            assertEquals("ERROR h5错误，加载游戏失败,游戏地址:http://box.sample-games.example/h5/index.html", lastLog());
            assertEquals("错误2001，加载游戏失败", ShadowToast.getTextOfLatestToast());
        } finally {
            server.setInitValue("is_h5_game", 1);
        }
    }

    @Test
    public void reportConfigKeepsTheAnsweredRowsAndChQuickDebugFollowsLogin() {
        TestSupport.startMain();
        TestSupport.login("demo002", "abc12345");
        // After login the session holds the two rows the fake server answers, each shown as
        // callback_index, use_index, rate and trigger_value.
        assertEquals("reg active 1 0, pay money 1 1", rows());
        List<Map<String, String>> debug = server.requests("report/chQuickDebug");
        // The latest chQuickDebug request carries demo002's tx_id, so it was sent after this
        // login.
        assertEquals("10002", debug.get(debug.size() - 1).get("tx_id"));

        // The server would now answer with no rows, but the first fetch below goes to a dead
        // address and never sees that answer.
        server.setReportRows("[]");
        BGUrl.REPLACE_DOMIN = "http://127.0.0.1:1"; // nothing answers there
        // A one-element array lets the lambda hand back the callback's code; null until the
        // callback runs.
        final String[] code = new String[1];
        BGReportManager.getInstance().reportConfig((map, c) -> code[0] = c);
        TestSupport.waitFor(() -> code[0] != null);
        assertNotEquals("200", code[0]);
        // A failed fetch leaves the rows from the earlier answer in place.
        assertEquals("reg active 1 0, pay money 1 1", rows());
        // Calling server() again points requests back at the fake server, as the successful fetch
        // below shows.
        TestSupport.server();
        code[0] = null;
        BGReportManager.getInstance().reportConfig((map, c) -> code[0] = c);
        TestSupport.waitFor(() -> code[0] != null);
        // A successful empty answer replaces the rows, so only an answer, never a failure, clears
        // them.
        assertEquals("", rows());
    }

    /**
     * Joins rows as four space-separated fields, with ", " between rows; gives "" when there are
     * no rows.
     */
    private static String rows() {
        StringBuilder sb = new StringBuilder();
        for (BGReportConfig.ReportConfig row : BGSession.getReportConfig().getRows()) {
            sb.append(sb.length() > 0 ? ", " : "").append(row.getCallback_index()).append(' ').append(row.getUse_index())
                    .append(' ').append(row.getRate()).append(' ').append(row.getTrigger_value());
        }
        return sb.toString();
    }

    /**
     * True once any recorded chLog request for the configured channel has the given type.
     */
    private static boolean chLog(String type) {
        return server.requests("report/chLog").stream()
                .anyMatch(m -> "toutiao".equals(m.get("channel")) && type.equals(m.get("type")));
    }

    /**
     * Level and message of the latest report/log request, or "" before any was sent.
     */
    private static String lastLog() {
        List<Map<String, String>> logs = server.requests("report/log");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).get("level") + " " + logs.get(logs.size() - 1).get("msg");
    }

    /**
     * Returns the bridge object the activity registered on its web view under INTERFACE_NAME.
     */
    private static BoxJsInterface page(BoxMainActivity main) {
        WebView webView = main.findViewById(R.id.webview);
        return (BoxJsInterface) shadowOf(webView).getJavascriptInterface(BoxJsInterface.INTERFACE_NAME);
    }
}
