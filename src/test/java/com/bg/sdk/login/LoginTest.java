/*
 * Drives the SDK login under Robolectric, both through the native dialog and through the page's
 * JavaScript bridge, against a shared test server. Each test starts from reset(), which clears SDK
 * statics and the session login. It then calls launch() or start() to open the main activity, keep
 * its web view and return the login dialog. Helpers press views by id and read the server's
 * recorded request parameters, the session login, saved tokens and the account history. pageLogin
 * captures the last evaluated script before a bridge call and waits for a new onLoginResult
 * script. This lets each page login's answer be read on its own.
 */
package com.bg.sdk.login;

import static com.dalledex.gbox.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bg.sdk.BGSDK;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.helper.BGSPHelper;
import com.dalledex.gbox.BoxMainActivity;
import com.dalledex.gbox.R;
import com.dalledex.gbox.TestSupport;
import com.dalledex.gbox.common.BoxJsInterface;
import com.dalledex.gbox.server.SdkServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Shared by all tests; activity and web are filled per test by launch().
     */
    private static SdkServer server;
    private BoxMainActivity activity;
    private WebView web;

    @BeforeClass
    public static void settings() {
        server = TestSupport.server();
    }

    /** A new start: SDK statics survive between tests (and "starts") in one JVM. */
    @Before
    public void reset() {
        BGSDK.resetSDK();
        BGSession.setLoginInfo(null);
    }

    private void launch() {
        activity = TestSupport.startMain().get();
        web = activity.findViewById(R.id.webview);
    }

    private Dialog start() {
        launch();
        return TestSupport.loginDialog();
    }

    private static String md5(String s) throws Exception {
        // BigInteger with signum 1 reads the digest as positive and drops leading zero bytes, so
        // %032x pads the hex back to 32 digits; a digest starting 0x0f would otherwise print 31
        // digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes())));
    }

    /** Saves accounts oldest first, each in its own millisecond. */
    private static void saveHistory(String... accountPwd) throws Exception {
        // Arguments come as account, password pairs; an odd count throws on accountPwd[i + 1].
        for (int i = 0; i < accountPwd.length; i += 2) {
            long t = System.currentTimeMillis();
            BGSPHelper.saveAccountHistory(accountPwd[i], md5(accountPwd[i + 1]));
            // Waits for the clock to pass the save time, so the next save has a later time and the
            // history order is fixed.
            waitFor(() -> System.currentTimeMillis() > t);
        }
    }

    private static String text(Dialog d, int id) {
        return ((EditText) d.findViewById(id)).getText().toString();
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    private static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Every tap is followed by the same waitFor call with an always-true condition before the
        // test reads the result.
        waitFor(() -> true);
    }

    private static Map<String, String> last(String path) {
        List<Map<String, String>> list = server.requests(path);
        // Returns the newest recorded request for the path; it throws if none was recorded.
        return list.get(list.size() - 1);
    }

    private void waitForPage() {
        // The page counts as loaded once the web view's last URL equals the init model's
        // box_main_url.
        waitFor(() -> BGSession.getInitModel().getBox_main_url().equals(shadowOf(web).getLastLoadedUrl()));
    }

    private BoxJsInterface bridge() {
        return (BoxJsInterface) shadowOf(web).getJavascriptInterface(BoxJsInterface.INTERFACE_NAME);
    }

    /** Runs a page login and returns the JSON it answers through onLoginResult. */
    private JSONObject pageLogin(Runnable call) throws Exception {
        String before = shadowOf(web).getLastEvaluatedJavascript();
        call.run();
        Callable<String> js = () -> shadowOf(web).getLastEvaluatedJavascript();
        // A result only counts once the last evaluated script differs from the one captured before
        // and is an onLoginResult call.
        waitFor(() -> js.call() != before && js.call().startsWith("javascript:onLoginResult(\""));
        // The JSON answer comes from the string argument of that script.
        return new JSONObject(TestSupport.jsString(js.call()));
    }

    @Test
    public void accountScreenPrefillsNewestAccountAndItsControlsWork() throws Exception {
        // demo001 is saved last, so it is the newest and is prefilled; the password field shows a
        // mask, not the stored md5.
        saveHistory("demo002", "abc12345", "demo001", "123456");
        Dialog d = start();
        assertEquals("demo001", text(d, R.id.bg_et_phone));
        assertEquals("******", text(d, R.id.bg_et_pwd));
        ListView list = d.findViewById(R.id.bg_listview);
        ImageView arrow = d.findViewById(R.id.bg_iv_more);
        // Each arrow click flips the list between visible and gone and swaps the arrow drawable to
        // match.
        arrow.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(R.drawable.ibiguo_arrow_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        arrow.performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(R.drawable.ibiguo_arrow_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        arrow.performClick();
        // Row 1 is the second newest account, demo002; picking it refills both fields and closes
        // the list.
        list.performItemClick(null, 1, 1);
        assertEquals("demo002", text(d, R.id.bg_et_phone));
        assertEquals("******", text(d, R.id.bg_et_pwd));
        assertEquals(View.GONE, list.getVisibility());

        // The delete control on row 1 asks for confirmation by name; confirming leaves only
        // demo001 in the adapter and in the saved history.
        list.getAdapter().getView(1, null, list).findViewById(R.id.bg_clear).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除[demo002]记录？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("[{demo001=" + md5("123456") + "}]", BGLoginInfoManager.loadAccountHistory().toString());

        EditText pwd = d.findViewById(R.id.bg_et_pwd);
        // The eye toggle switches the password between shown and hidden.
        tap(d, R.id.bg_tg_look);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(d, R.id.bg_tg_look);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(d, R.id.bg_clear);
        tap(d, R.id.bg_clear2);
        assertEquals("", text(d, R.id.bg_et_phone) + text(d, R.id.bg_et_pwd));

        // The count taken before the taps shows that neither empty field sends a login request;
        // each one only shows its own toast.
        int sent = server.requests("user/login").size();
        tap(d, R.id.bg_btn_enter);
        assertEquals("请输入手机号码/账号", ShadowToast.getTextOfLatestToast());
        type(d, R.id.bg_et_phone, "demo001");
        tap(d, R.id.bg_btn_enter);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests("user/login").size());
    }

    /** The saved md5 goes (is_md5 1) only while the marker stays on the picked account; a refusal toasts msg:code. */
    @Test
    public void markerSendsSavedMd5AndRefusedLoginToasts() throws Exception {
        saveHistory("demo002", "abc12345", "demo001", "123456");
        Dialog d = start();
        // Typing over the prefilled account drops the saved-password marker, so the mask itself
        // goes out as a plain password with is_md5 0.
        type(d, R.id.bg_et_phone, "demo002");
        tap(d, R.id.bg_btn_enter);
        // A refused login shows the server message and code joined by a colon, and no session is
        // set.
        waitFor(() -> "密码错误:400".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("******", last("user/login").get("pwd"));
        assertEquals("0", last("user/login").get("is_md5"));
        assertNull(BGSession.getLoginInfo());

        d.findViewById(R.id.bg_iv_more).performClick();
        ((ListView) d.findViewById(R.id.bg_listview)).performItemClick(null, 1, 1);
        tap(d, R.id.bg_btn_enter);
        waitFor(() -> BGSession.getLoginInfo() != null);
        assertEquals(md5("abc12345"), last("user/login").get("pwd"));
        assertEquals("1", last("user/login").get("is_md5"));
        assertFalse(d.isShowing());
        // On success the dialog closes, the authorize code is saved as the second token element,
        // and demo002 moves to the front of the history.
        assertEquals(BGSession.getLoginInfo().getAuthorizeCode(), BGSPHelper.loadToken()[1]);
        assertEquals("[{demo002=" + md5("abc12345") + "}, {demo001=" + md5("123456") + "}]",
                BGLoginInfoManager.loadAccountHistory().toString());
        waitForPage();
    }

    @Test
    public void forgetPhoneAndQuickButtons() {
        Dialog d = start();
        tap(d, R.id.bg_tv_forget);
        // The forget link opens the forget_psw_customer_url in an external ACTION_VIEW intent, not
        // in the dialog.
        Intent forget = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, forget.getAction());
        assertEquals(BGSession.getInitModel().getForget_psw_customer_url(), forget.getDataString());

        tap(d, R.id.bg_btn_phone);
        type(d, R.id.bg_et_phone, "13800000001");
        // The code is read back from the test server once it records an SMS for the number.
        tap(d, R.id.bg_btn_verify_code);
        waitFor(() -> server.lastSmsCode("13800000001") != null);
        type(d, R.id.bg_et_code, server.lastSmsCode("13800000001"));
        tap(d, R.id.bg_btn_enter);
        waitFor(() -> BGSession.getLoginInfo() != null);
        assertEquals("13800000001", BGSession.getLoginInfo().getAccount());
        assertFalse(d.isShowing());

        // Switching account opens a new login dialog; the quick button then logs in as a generated
        // account whose name starts with tx.
        BGLoginAdapter.switchAccount();
        d = TestSupport.loginDialog();
        tap(d, R.id.bg_tv_quick);
        waitFor(() -> BGSession.getLoginInfo().getAccount().startsWith("tx"));
        assertFalse(d.isShowing());
    }

    /** A page login after the dialog was closed finishes the SDK login as the dialog does; logout clears it again. */
    @Test
    public void closingTheDialogFailsLoginAndAPageLoginThenReachesTheApp() throws Exception {
        // Cancelling the dialog leaves the SDK logged out, but the main page still loads and
        // reports that a login is needed.
        start().cancel();
        waitForPage();
        BoxJsInterface js = bridge();
        assertTrue(js.isNeedToLogin());
        assertNull(BGSession.getLoginInfo());

        assertTrue(pageLogin(() -> js.accountLogin("{\"account\":\"demo002\",\"pwd\":\"abc12345\"}")).getBoolean("is_success"));
        JSONObject user = new JSONObject(js.getUserInfo());
        // On this test server demo002 maps to user 10002, which the bridge returns as both tx_id
        // and userId.
        assertEquals("10002 10002", user.get("tx_id") + " " + user.get("userId"));
        assertFalse(js.isNeedToLogin());
        server.addFile("p.apk", new byte[50000]);
        // A 50000-byte file served by the test server is downloaded for package p1; the page is
        // told through onFinish with status 1.
        js.downloadApk("http://127.0.0.1:" + server.getPort() + "/files/p.apk", "p1", "com.game.p");
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:onFinish('1',\"p1\""));

        Dialog old = ShadowDialog.getLatestDialog();
        js.switchAccout();
        // Switching account from the page opens a new dialog, after which the user info no longer
        // has a userId.
        waitFor(() -> ShadowDialog.getLatestDialog() != old);
        TestSupport.loginDialog();
        assertFalse(new JSONObject(js.getUserInfo()).has("userId"));
    }

    @Test
    public void savedTokenLogsInOnNextStartAndARefusedOneOpensTheDialog() throws Exception {
        start();
        TestSupport.login("demo001", "123456");
        // A typed password goes out as plain text with is_md5 0; the token saved is the user id
        // and authorize code.
        assertEquals("0", last("user/login").get("is_md5"));
        BGLoginInfo first = BGSession.getLoginInfo();
        assertArrayEquals(new String[]{first.getUserId(), first.getAuthorizeCode()}, BGSPHelper.loadToken());
        assertEquals("[{demo001=" + md5("123456") + "}]", BGLoginInfoManager.loadAccountHistory().toString());
        waitForPage();

        // Counts the open login dialogs before the second start, so a token login that opened
        // another dialog would change the count.
        int dialogs = loginDialogs();
        reset();
        launch();
        waitFor(() -> BGSession.getLoginInfo() != null);
        // The second start logs in through user/tokenLogin with the token saved by the first.
        assertEquals(first.getAuthorizeCode(), last("user/tokenLogin").get("token"));
        waitForPage();
        assertEquals(dialogs, loginDialogs());

        // A saved token the server refuses leaves the session empty at the next start.
        BGSPHelper.saveToken(first.getUserId(), "refused");
        reset();
        start();
        assertNull(BGSession.getLoginInfo());
    }

    private static int loginDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A shown dialog counts as a login dialog when it has the password field.
            n += d.findViewById(R.id.bg_et_pwd) != null ? 1 : 0;
        }
        return n;
    }

    @Test
    public void logoutByGameAndPageClearsLoginAndOpensTheDialogAgain() {
        start();
        BoxJsInterface js = bridge();
        // Each of the three logout paths, from the game and from the page, must clear the session
        // and saved token and open a new dialog.
        for (Runnable logout : new Runnable[]{BGSDK::loginOut, js::switchAccout, js::onPwdChange}) {
            TestSupport.login("demo001", "123456");
            Dialog old = ShadowDialog.getLatestDialog();
            logout.run();
            waitFor(() -> ShadowDialog.getLatestDialog() != old);
            assertNull(BGSession.getLoginInfo());
            assertNull(BGSPHelper.loadToken());
            // The loop ends with a login dialog open and nobody logged in, so the loginOut below
            // reaches loginOutFail with its no-account message.
            TestSupport.loginDialog();
        }
        String[] result = new String[1];
        BGLoginAdapter.setLoginOutListener(new BGLoginOutListener() {
            public void loginOutSuccess(Object o) {
                result[0] = "success";
            }

            public void loginOutFail(String msg) {
                result[0] = msg;
            }
        });
        BGSDK.loginOut();
        assertEquals("当前没有登录账号", result[0]);
    }

    @Test
    public void pageLoginsAnswerOnLoginResultAndPageReadsLoginState() throws Exception {
        start();
        TestSupport.login("demo002", "abc12345");
        BoxJsInterface js = bridge();
        BGLoginInfo info = BGSession.getLoginInfo();
        JSONObject user = new JSONObject(js.getUserInfo());
        assertEquals(info.getAuthorizeCode(), user.get("token"));
        assertEquals(info.getUserId(), user.get("tx_id"));
        assertEquals(info.getUserId(), user.get("userId"));
        assertEquals("demo002", user.get("account"));
        // getUserInfo also returns is_must_realname and the channel string from this test setup.
        assertEquals(0, user.get("is_must_realname"));
        assertEquals("toutiao -- 5.3.0", user.get("channelInfo"));
        assertFalse(js.isNeedToLogin());
        // realNamePass refreshes the session user info, and closeRealName saves a pass time
        // greater than zero.
        js.realNamePass();
        waitFor(() -> BGSession.getUserInfo() != null && "demo002".equals(BGSession.getUserInfo().optString("account")));
        js.closeRealName();
        waitFor(() -> BGSPHelper.loadPassRealnameTime() > 0);

        // A refused page login returns is_success false with the server message and keeps the
        // current demo002 login.
        JSONObject r = pageLogin(() -> js.accountLogin("{\"account\":\"demo001\",\"pwd\":\"bad\"}"));
        assertFalse(r.getBoolean("is_success"));
        assertEquals("密码错误", r.get("msg"));
        assertEquals("demo002", BGSession.getLoginInfo().getAccount());
        r = pageLogin(() -> js.accountLogin("{\"account\":\"demo001\",\"pwd\":\"123456\"}"));
        assertTrue(r.getBoolean("is_success"));
        assertEquals("ok", r.get("msg"));
        assertEquals("demo001", BGSession.getLoginInfo().getAccount());

        // The SMS code is requested natively, then used in the page's phone login.
        BGLoginAction.requestSmsCode("13800000002", (map, code) -> { });
        waitFor(() -> server.lastSmsCode("13800000002") != null);
        r = pageLogin(() -> js.phoneLogin("{\"phone\":\"13800000002\",\"smsCode\":\""
                + server.lastSmsCode("13800000002") + "\"}"));
        assertTrue(r.getBoolean("is_success"));
        assertEquals("13800000002", BGSession.getLoginInfo().getAccount());
        r = pageLogin(js::quickLogin);
        assertTrue(r.getBoolean("is_success"));

        JSONArray history = new JSONArray(js.getLoginHistory());
        // Four logins give four entries, newest first: quick account, 13800000002, demo001,
        // demo002, so demo001 is at index 2 with its md5.
        assertEquals(4, history.length());
        assertTrue(history.getJSONObject(0).has(BGSession.getLoginInfo().getAccount()));
        assertEquals(md5("123456"), history.getJSONObject(2).get("demo001"));
    }
}
