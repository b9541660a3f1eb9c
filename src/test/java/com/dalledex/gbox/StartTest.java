/*
 * Starts the app through the main screen against the local SDK server and signs in on the login
 * dialog. It then checks that the web view loads the init model's box_main_url and that init sent
 * both granted permissions. A patch file added to the server beforehand should be recorded as a
 * single hot-fix entry whose file URL points under /files/ on the server.
 */
package com.dalledex.gbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.helper.BGSPHelper;
import com.bg.sdk.common.hotfix.Patch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void settings() {
        TestSupport.server();
    }

    @Test
    public void appStartsInitsAndLoadsThePageAfterLogin() throws Exception {
        // Added before startMain so the file is already served when init runs.
        TestSupport.server().addFile("patch/fix1.jar", "fix".getBytes("UTF-8"));
        BoxMainActivity activity = TestSupport.startMain().get();
        TestSupport.login("demo001", "123456");
        WebView webView = activity.findViewById(R.id.webview);
        TestSupport.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(BGSession.getInitModel().getBox_main_url(), shadowOf(webView).getLastLoadedUrl());
        assertEquals("READ_PHONE_STATE,WRITE_EXTERNAL_STORAGE",
                TestSupport.server().requests("init/init").get(0).get("main_permission"));
        // The hot-fix info is stored after login, off the test thread, so the test waits for it
        // before reading it.
        TestSupport.waitFor(() -> !BGSPHelper.loadHotFixPathInfo().isEmpty());
        Patch patch = BGSPHelper.loadHotFixPathInfo().get(0);
        assertEquals("1 8ab87d4fb3600cc53fc0c5c958a250b1", BGSPHelper.loadHotFixPathInfo().size() + " " + patch.getMd5());
        assertEquals("http://127.0.0.1:" + TestSupport.server().getPort() + "/files/patch/fix1.jar", patch.getFile());
    }
}
