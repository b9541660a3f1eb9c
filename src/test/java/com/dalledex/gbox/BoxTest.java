/*
 * Robolectric tests of the box's main screen. They cover loading the start page and splash ad
 * after login, back-key handling against root pages and web history, and lifecycle steps forwarded
 * to the page as JavaScript. They also cover recovery when the game screen returns, and the debug
 * screen that sets a test URL and domain. Helpers read the web view, its last loaded URL, and the
 * event names the fake server recorded from a given index on. exitAsked presses back the way the
 * framework would and reports whether a new exit confirmation appeared. Server, SDK and
 * back-enable state are reset before every test.
 */
package com.dalledex.gbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.bg.sdk.BGSDK;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.http.BGUrl;
import com.dalledex.gbox.common.BoxJsInterface;
import com.dalledex.gbox.common.BoxSession;
import com.dalledex.gbox.server.SdkServer;
import com.qq.e.ads.splash.SplashAD;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BoxTest {
    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Base of the box page URLs; the path after it decides whether back asks to exit or goes back
     * in history.
     */
    private static final String PAGES = "http://box.sample-games.example/box/";
    private static SdkServer server;

    @BeforeClass
    public static void settings() {
        server = TestSupport.server();
    }

    /** Statics outlive a test method in this JVM: reset them through the app's own API. */
    @Before
    public void reset() {
        // Calling server() again also points requests back at the fake server if a previous test
        // changed the domain.
        TestSupport.server();
        BGSDK.resetSDK();
        BGSession.setLoginInfo(null);
        // Back may have been turned off through the bridge by an earlier test.
        BoxSession.setEnableBack(true);
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.webview);
    }

    private static String loaded(Activity a) {
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    /**
     * Event names recorded from index from onward; callers take the count before acting, so events
     * from earlier tests are skipped.
     */
    private static List<String> events(int from) {
        List<String> events = new ArrayList<>();
        List<Map<String, String>> all = server.requests("report/eventLog");
        for (Map<String, String> r : all.subList(from, all.size())) {
            events.add(r.get("event"));
        }
        return events;
    }

    /** Back through the web view's key listener (the WebView hands keys to it), then onBackPressed when not consumed. */
    private static boolean exitAsked(Activity a) {
        // Kept so a dialog newly shown by this press can be told from one left by an earlier
        // press.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The web view's key listener is private framework state, so it is read by reflection from
        // View's listener info.
        View.OnKeyListener keys = ReflectionHelpers.getField(
                ReflectionHelpers.callInstanceMethod(View.class, web(a), "getListenerInfo"), "mOnKeyListener");
        if (!keys.onKey(web(a), KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
            a.onBackPressed();
        }
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // True only for a new, showing dialog whose message is the exit question.
        return d != before && d.isShowing() && "确定要退出吗".equals(shadowOf(d).getMessage().toString());
    }

    @Test
    public void loginLoadsStartPageWithBridgeFirstAdAndEvents() {
        int from = server.requests("report/eventLog").size();
        BoxMainActivity a = TestSupport.startMain().get();
        assertTrue(shadowOf(web(a)).getJavascriptInterface("ITXBOX") instanceof BoxJsInterface);
        TestSupport.login("demo001", "123456");
        // The start page loads asynchronously after login, so wait for any loaded URL.
        TestSupport.waitFor(() -> loaded(a) != null);
        assertEquals(BGSession.getInitModel().getBox_main_url(), loaded(a));
        // The web view's cache is cleared as part of loading the start page.
        assertTrue(shadowOf(web(a)).wasClearCacheCalled());
        ViewGroup ad = a.findViewById(R.id.splash_container);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The splash container holds one ad view while it shows, and hides once
        // SplashAD.DISPLAY_MILLIS has passed on the main looper.
        assertEquals(1, ad.getChildCount());
        ShadowLooper.idleMainLooper(SplashAD.DISPLAY_MILLIS, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, ad.getVisibility());
        // Exactly three new events are awaited, then checked as a set because their order is not
        // fixed.
        TestSupport.waitFor(() -> events(from).size() == 3);
        assertTrue(events(from).containsAll(Arrays.asList("start_first_ad", "end_first_ad", "h5_open")));
    }

    @Test
    public void failedLoginLoadsPageAndBackGoesBackOnlyOffRootPagesWithHistory() {
        BoxMainActivity a = TestSupport.startMain().get();
        // Cancelling login still loads the main page, shows a toast and marks that login is
        // needed.
        TestSupport.loginDialog().cancel();
        ShadowLooper.idleMainLooper();
        WebView w = web(a);
        assertEquals(BGSession.getInitModel().getBox_main_url(), loaded(a));
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        assertTrue(BoxSession.isIsNeedToLogin());

        // With history available, each root page still asks to exit instead of going back.
        shadowOf(w).setCanGoBack(true);
        for (String root : new String[]{"baoyou", "weal", "me", "leisure"}) {
            w.loadUrl(PAGES + root);
            assertTrue(root, exitAsked(a));
        }
        // A non-root page with history goes back once and shows no exit dialog.
        w.loadUrl(PAGES + "game/7");
        assertFalse(exitAsked(a));
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        ((BoxJsInterface) shadowOf(w).getJavascriptInterface("ITXBOX")).enableBack(false);
        // Once back is disabled through the bridge, the same non-root page asks to exit instead of
        // going back.
        assertTrue(exitAsked(a));
        BoxSession.setEnableBack(true);
        shadowOf(w).setCanGoBack(false);
        // Without history, a non-root page also asks to exit, and the goBack count stays at one.
        assertTrue(exitAsked(a));
        assertEquals(1, shadowOf(w).getGoBackInvocations());
    }

    @Test
    public void lifecycleReachesThePageAndWeChatReceiverLivesUntilDestroy() {
        ActivityController<BoxMainActivity> c = TestSupport.startMain();
        WebView w = web(c.get());
        // Refresh broadcast handled by a receiver the main screen registers on start.
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(refresh));
        ShadowLog.clear();
        c.get().sendBroadcast(refresh);
        ShadowLooper.idleMainLooper();
        // The receiver responds by registering the app, which shows in that SDK's log tag.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").toString().contains("register app"));
        // Each lifecycle step reaches the page as a javascript: call named after it.
        c.pause();
        assertEquals("javascript:onPause()", shadowOf(w).getLastEvaluatedJavascript());
        c.resume();
        assertEquals("javascript:onResume()", shadowOf(w).getLastEvaluatedJavascript());
        c.pause().stop();
        assertEquals("javascript:onStop()", shadowOf(w).getLastEvaluatedJavascript());
        c.destroy();
        assertEquals("javascript:onDestroy()", shadowOf(w).getLastEvaluatedJavascript());
        // The receiver is unregistered on destroy.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(refresh));
    }

    @Test
    public void result108ResetsSdkKeepsThePageAndLogsInAgain() {
        // Taken first: start-up sends one init, and returning from the game sends another.
        int inits = server.requests("init/init").size();
        BoxMainActivity a = TestSupport.startMain().get();
        TestSupport.login("demo002", "abc12345");
        TestSupport.waitFor(() -> loaded(a) != null);
        web(a).loadUrl(PAGES + "game/7");
        int tokenLogins = server.requests("user/tokenLogin").size();
        // Returning from the game screen resets the SDK, which inits again and logs in by token
        // while the loaded page stays.
        a.onActivityResult(BoxJsInterface.REQUEST_CODE_OPEN_GAME, Activity.RESULT_OK, null);
        // Done once a token login has been sent and the back-to-main flag has been cleared.
        TestSupport.waitFor(() -> server.requests("user/tokenLogin").size() > tokenLogins && !BoxSession.isIsBackToMain());
        assertEquals(inits + 2, server.requests("init/init").size());
        assertEquals(PAGES + "game/7", loaded(a));
    }

    @Test
    public void debugScreenStartsMainScreenOnTheTestUrlAndDomain() {
        String page = PAGES + "debug.html";
        BoxDebugActivity d = Robolectric.setupActivity(BoxDebugActivity.class);
        EditText field = d.findViewById(R.id.editText);
        // The OK button is taken as the third child of the text field's parent layout.
        View ok = ((ViewGroup) field.getParent()).getChildAt(2);
        // Empty and whitespace-only input start nothing.
        for (String blank : new String[]{"", "   "}) {
            field.setText(blank);
            ok.performClick();
        }
        assertNull(shadowOf(d).getNextStartedActivity());
        // Surrounding spaces are trimmed before the URL is passed on.
        field.setText(" " + page + " ");
        ok.performClick();
        Intent main = shadowOf(d).getNextStartedActivity();
        assertEquals(BoxMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(page, main.getStringExtra("url"));
        // Confirming also switches the SDK domain to the test domain.
        assertEquals("http://tsdk2.example", BGUrl.REPLACE_DOMIN);
        // A new debug screen shows the last entered URL, so the entry is kept between launches.
        EditText again = Robolectric.setupActivity(BoxDebugActivity.class).findViewById(R.id.editText);
        assertEquals(page, again.getText().toString());

        int logins = server.requests("user/login").size();
        // Both permissions are granted up front, so the main screen need not wait for a permission
        // answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BoxMainActivity a = Robolectric.buildActivity(BoxMainActivity.class, main).setup().get();
        TestSupport.login("demo003", "pass8888");
        TestSupport.waitFor(() -> loaded(a) != null);
        // The main screen loads the URL from the intent extra instead of the init model's main
        // URL, and shows a test-mode toast.
        assertEquals(page, loaded(a));
        assertEquals("当前为测试模式！！！！！！", ShadowToast.getTextOfLatestToast());
        // This login records exactly one user/login request.
        assertEquals(logins + 1, server.requests("user/login").size());
    }
}
