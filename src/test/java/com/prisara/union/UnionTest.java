/*
 * Checks how the union layer reports to AppLog, whose events are kept as strings that count()
 * matches by prefix, and how it moves to another channel. The first test logs in, then swaps the
 * session's "reg" report rule to see which role reports register. The second logs in and has init
 * answer is_tx_login 1 through an inside game. It then checks that login, resume and user info go
 * through the new channel without adding AppLog events.
 */
package com.prisara.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.bg.sdk.BGSDK;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.report.BGReportConfig;
import com.bytedance.applog.AppLog;
import com.dalledex.gbox.BoxMainActivity;
import com.dalledex.gbox.R;
import com.dalledex.gbox.TestSupport;
import com.dalledex.gbox.common.BoxJsInterface;
import com.dalledex.gbox.h5game.BoxInsideTxGameActivity;
import com.google.gson.Gson;
import com.prisara.union.common.ITXChannelManager;
import com.prisara.union.entity.ITXDataEntity;
import com.prisara.union.entity.ITXLoginEntity;
import com.prisara.union.listener.ITXLoginListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The channel switch is static and for good, so the switch test runs last (name order). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UnionTest {
    @After
    public void settle() {
        TestSupport.settle();
    }


    @BeforeClass
    public static void settings() {
        TestSupport.server();
    }

    @Before
    public void freshSdk() {
        // The SDK and login info are static; clearing them lets each test log in from scratch.
        BGSDK.resetSDK();
        BGSession.setLoginInfo(null);
    }

    @Test
    public void a3rdChannelReportsLoginRolesAndResumeToAppLogByTheReportRules() {
        BoxJsInterface page = page(TestSupport.startMain().get());
        TestSupport.login("demo002", "abc12345");
        TestSupport.waitFor(() -> count("init aid=200001, channel=gbox,") == 1); // AppLog's timer thread
        List<String> events = AppLog.getEvents();
        // The main activity's resume and the logged-in user id both reach AppLog through the third
        // channel.
        assertTrue(events.contains("resume com.dalledex.gbox.BoxMainActivity"));
        assertTrue(events.contains("user_unique_id 10002"));
        assertEquals(1, count("register type=normal")); // first login, "reg" rule active at rate 1

        // "reg" by role level from 5: a first login no longer registers, levels below 5 do not either
        rule("role_level", "1", "5");
        // Moves to a new quick-login account; its id must also reach AppLog, and since the rule no
        // longer counts activation, no second register type=normal appears.
        page.switchAccout();
        TestSupport.loginDialog().findViewById(R.id.bg_tv_quick).performClick();
        TestSupport.waitFor(() -> BGSession.getLoginInfo() != null);
        assertTrue(AppLog.getEvents().contains("user_unique_id " + BGSession.getLoginInfo().getUserId()));
        // A type 1 report with an empty level, then type 2 at level 4: below the trigger of 5, so
        // no register type=level yet.
        report(1, "r1", "");
        report(2, "r1", "4");
        assertEquals(0, count("register type=level"));
        // Level 5 meets the trigger at rate 1 and registers once; the rule then becomes rate 0
        // with trigger 1, so level 6 updates the level but registers nothing, leaving one register
        // of each type.
        report(2, "r1", "5");
        rule("role_level", "0", "1");
        report(2, "r1", "6");
        assertEquals(1, count("register type=normal"));
        assertEquals(1, count("register type=level"));
        // These four events come from the one type 1 report and the three type 2 reports together.
        assertTrue(AppLog.getEvents().containsAll(Arrays.asList("create_gamerole role_id=r1",
                "update_level level=4", "update_level level=5", "update_level level=6")));
    }

    @Test
    public void bCallsGoToThe3rdChannelUntilInitAnswersIsTxLogin1() throws Exception {
        BoxMainActivity main = TestSupport.startMain().get();
        BoxJsInterface page = page(main);
        TestSupport.login("demo001", "123456");
        // demo001's user info: id 10001, its token also given as authorizeCode, and the third
        // channel's info.
        JSONObject user = new JSONObject(page.getUserInfo());
        assertEquals("10001", user.getString("userId"));
        assertEquals(user.getString("token"), user.getString("authorizeCode"));
        assertEquals("toutiao -- 5.3.0", user.getString("channelInfo"));
        assertTrue(AppLog.getEvents().contains("user_unique_id 10001"));

        // From now on init answers is_tx_login 1, and nothing in this class undoes it.
        TestSupport.server().setInitValue("is_tx_login", 1);
        // Opening the inside game runs a second SDK init, the one that sees is_tx_login 1.
        page.openH5Game("", "{\"game_type\":\"dalledex\",\"TX_AD_POSITION_ID\":\"7\",\"TX_PACKAGE_ID\":\"8\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(BoxInsideTxGameActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Waits until the manager's current channel reports the default channel's info, the sign
        // that the swap is done.
        TestSupport.waitFor(() -> "默认渠道".equals(ITXChannelManager.getInstance().getChannel().getChannelInfo()));
        // The event count taken now must not grow during the new channel's login and resume.
        int events = AppLog.getEvents().size();
        // A one-slot array lets the anonymous listener hand the entity back to the test thread.
        final ITXLoginEntity[] entity = new ITXLoginEntity[1];
        ITXUnionSDK.login(new ITXLoginListener() {
            @Override
            public void loginSuccess(ITXLoginEntity loginEntity) {
                entity[0] = loginEntity;
            }

            @Override
            public void loginFail(Object object) {
            }
        });
        TestSupport.waitFor(() -> entity[0] != null);
        ITXUnionSDK.onResume();
        assertEquals("10001", entity[0].getUserId());
        assertEquals(events, AppLog.getEvents().size());
        assertEquals("默认渠道", new JSONObject(page.getUserInfo()).getString("channelInfo"));
        assertEquals(1, count("init aid=200001, channel=gbox,")); // activated once across two inits
    }

    private static BoxJsInterface page(BoxMainActivity main) {
        // The page's bridge as registered on the main WebView.
        WebView webView = main.findViewById(R.id.webview);
        return (BoxJsInterface) shadowOf(webView).getJavascriptInterface(BoxJsInterface.INTERFACE_NAME);
    }

    /**
     * Counts AppLog events starting with prefix; the trailing comma in a prefix such as "init
     * aid=200001, channel=gbox," makes the channel match only as a whole value.
     */
    private static int count(String prefix) {
        int n = 0;
        for (String event : AppLog.getEvents()) {
            n += event.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    private static void rule(String useIndex, String rate, String trigger) {
        // Replaces the session's report config with a single "reg" row, all values as strings as
        // in the server's rows; rule("role_level", "1", "5") registers at rate 1 once a role
        // reaches level 5.
        BGSession.setReportConfig(new Gson().fromJson("{\"rows\":[{\"callback_index\":\"reg\",\"use_index\":\""
                + useIndex + "\",\"rate\":\"" + rate + "\",\"trigger_value\":\"" + trigger + "\"}]}", BGReportConfig.class));
    }

    private static void report(int type, String roleId, String level) {
        // Reports to whichever channel the manager holds at the time of the call, so the same call
        // reaches a different channel after a switch.
        ITXChannelManager.getInstance().getChannel().reportData(
                ITXDataEntity.create().setDataType(type).setRoleId(roleId).setRoleLevel(level));
    }
}
