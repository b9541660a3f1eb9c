package com.dalledex.gbox;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bg.sdk.common.BGSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a user does, with Robolectric as the host and the SDK server stand-in up: BoxApp, then
 * BoxMainActivity; the user signs in on the login dialog with a seeded account. Prints the app's log and the
 * URL the main web view loads. Run it with the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @BeforeClass
    public static void settings() {
        ShadowLog.stream = System.out;
        TestSupport.server();
    }

    @Test
    public void run() {
        BoxMainActivity activity = TestSupport.startMain().get();
        TestSupport.login("demo001", "123456");
        WebView webView = activity.findViewById(R.id.webview);
        TestSupport.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        System.out.println("logged in as: " + BGSession.getLoginInfo().getAccount());
        System.out.println("main web view loaded: " + shadowOf(webView).getLastLoadedUrl());
    }
}
