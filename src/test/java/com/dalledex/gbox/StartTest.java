package com.dalledex.gbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.bg.sdk.common.BGSession;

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
    public void appStartsInitsAndLoadsThePageAfterLogin() {
        BoxMainActivity activity = TestSupport.startMain().get();
        TestSupport.login("demo001", "123456");
        WebView webView = activity.findViewById(R.id.webview);
        TestSupport.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(BGSession.getInitModel().getBox_main_url(), shadowOf(webView).getLastLoadedUrl());
        assertEquals("READ_PHONE_STATE,WRITE_EXTERNAL_STORAGE",
                TestSupport.server().requests("init/init").get(0).get("main_permission"));
    }
}
