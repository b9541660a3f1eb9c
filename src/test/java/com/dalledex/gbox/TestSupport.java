package com.dalledex.gbox;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.http.BGUrl;
import com.dalledex.gbox.server.SdkServer;

import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The SDK server stand-in, started once per test JVM, the settings that point the app at it, and the steps a
 * user takes to reach the main screen. Call server() from @BeforeClass so the settings hold before BoxApp starts.
 */
public final class TestSupport {
    private static SdkServer server;

    private TestSupport() {
    }

    /** Starts the stand-in on a free port and points the SDK domain and the fixed http hosts at it. */
    public static SdkServer server() {
        if (server == null) {
            server = SdkServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
        BGUrl.REPLACE_DOMIN = "http://127.0.0.1:" + server.getPort();
        return server;
    }

    /** Runs the main looper until the condition holds; requests answer on worker threads. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until no SDK request is in flight (BGHttp's workers are the only plain "Thread-N" threads), running
     * the main looper meanwhile, so that no answer of one test arrives in the next one's application.
     */
    public static void settle() {
        waitFor(() -> {
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.isAlive() && t.getName().matches("Thread-\\d+")) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The first string literal of a script the app gives the page, as the page reads it. */
    public static String jsString(String js) throws Exception {
        return (String) new JSONTokener(js.substring(js.indexOf('"'))).nextValue();
    }

    /** Grants the phone and storage permissions and launches the main screen; init runs against the stand-in. */
    public static ActivityController<BoxMainActivity> startMain() {
        server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(BoxMainActivity.class).setup();
    }

    /** Waits for the SDK login dialog (the account screen) to show. */
    public static Dialog loginDialog() {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.bg_et_pwd) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Types an account and password into the login dialog, taps 登录 and waits for the session's login. */
    public static void login(String account, String pwd) {
        Dialog dialog = loginDialog();
        ((EditText) dialog.findViewById(R.id.bg_et_phone)).setText(account);
        ((EditText) dialog.findViewById(R.id.bg_et_pwd)).setText(pwd);
        dialog.findViewById(R.id.bg_btn_enter).performClick();
        waitFor(() -> BGSession.getLoginInfo() != null);
    }
}
