/*
 * Exercises the SDK's windows under Robolectric against a test server: the splash overlay, the
 * recommend web window opened at init, the exit prompt, and the float button with its user-center
 * dialog. The class fetches the server once and shares it across tests. Before each test, reset()
 * clears the SDK statics and login and sets the server's is_recommend init value back to 1, so a
 * test can change it safely. webWindow finds a window by the URL that its web view last loaded.
 * This lets the tests check a page opened without knowing how the dialog was built.
 */
package com.bg.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bg.sdk.BGSDK;
import com.bg.sdk.login.BGLoginInfo;
import com.dalledex.gbox.R;
import com.dalledex.gbox.TestSupport;
import com.dalledex.gbox.server.SdkServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WindowsTest {
    @After
    public void settle() {
        TestSupport.settle();
    }

    /**
     * Shared by every test in the class, so init values set on it outlast a test unless reset()
     * puts them back.
     */
    private static SdkServer server;

    @BeforeClass
    public static void settings() {
        server = TestSupport.server();
    }

    /** A new start: SDK statics survive between tests in one JVM. */
    @Before
    public void reset() {
        BGSDK.resetSDK();
        BGSession.setLoginInfo(null);
        // The default lets the recommend window appear;
        // recommendStaysShutWhenNotAskedAndOnALaterStart switches it off for its first start.
        server.setInitValue("is_recommend", 1);
    }

    /** The shown dialog whose web view loaded the url, or null. */
    private static Dialog webWindow(String url) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Takes the first child of each shown dialog's content view as the candidate web view.
            View v = ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
            // Calling equals on the wanted url returns false when a web view has loaded nothing
            // (null), so such a dialog is skipped and nothing is thrown.
            if (v instanceof WebView && url.equals(shadowOf((WebView) v).getLastLoadedUrl())) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void splashCoversTheActivityForAboutTwoSeconds() {
        Activity activity = TestSupport.startMain().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash must be the topmost child of the activity's content view, over whatever the
        // activity drew.
        assertNotNull(content.getChildAt(content.getChildCount() - 1).findViewById(R.id.bg_logo));
        // After one second the logo is still there and after two it is gone, so the splash goes
        // away within one to two seconds.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(activity.findViewById(R.id.bg_logo));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(activity.findViewById(R.id.bg_logo));
    }

    @Test
    public void recommendOpensOnFirstInitWhenAsked() {
        TestSupport.startMain();
        TestSupport.loginDialog();
        assertNotNull(webWindow(BGSession.getInitModel().getRecommend_url()));
    }

    @Test
    public void recommendStaysShutWhenNotAskedAndOnALaterStart() {
        server.setInitValue("is_recommend", 0);
        TestSupport.startMain();
        TestSupport.loginDialog().dismiss();
        server.setInitValue("is_recommend", 1);
        // Calls reset() directly to stand for a second start in the same JVM, with is_recommend
        // already back at 1.
        reset();
        TestSupport.startMain();
        TestSupport.loginDialog();
        // The init model still asks for the recommend window, so its absence shows that it opens
        // only on the first start.
        assertEquals(1, BGSession.getInitModel().getIs_recommend());
        assertNull(webWindow(BGSession.getInitModel().getRecommend_url()));
    }

    @Test
    public void exitAsksAndOnlyConfirmCallsTheListener() {
        TestSupport.startMain();
        // A one-element array serves as a counter the lambda can change.
        int[] exits = {0};
        BGSDK.exit(o -> exits[0]++);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗", shadowOf(ask).getMessage().toString());
        // The negative button must close the prompt without reaching the listener.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(() -> !ask.isShowing());
        assertEquals(0, exits[0]);
        BGSDK.exit(o -> exits[0]++);
        // A second exit call gets a fresh prompt; only its positive button moves the counter from
        // 0 to 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> exits[0] == 1);
    }

    @Test
    public void floatButtonOpensTheUserCenterAndGoes() {
        Activity activity = TestSupport.startMain().get();
        TestSupport.login("demo001", "123456");
        BGSDK.showFloatWin();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The float button is taken as the last view added to the activity's content view.
        ImageView button = (ImageView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(R.drawable.ibiguo_float, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        BGLoginInfo info = BGSession.getLoginInfo();
        // The user center is found by user_url with tx_id and token appended from the current
        // login, for example user_url?tx_id=10001&token=abc.
        Dialog center = webWindow(BGSession.getInitModel().getUser_url() + "?tx_id=" + info.getUserId()
                + "&token=" + info.getAuthorizeCode());
        assertNotNull(center);
        BGSDK.hideFloatWin();
        // Hiding removes the button from its parent, not just from sight.
        assertNull(button.getParent());
        // Destroying the SDK must also close the user-center dialog that the button opened.
        BGSDK.onDestory();
        assertFalse(center.isShowing());
    }
}
