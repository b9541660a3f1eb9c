package com.dalledex.gbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.webkit.WebView;

import com.bg.sdk.common.BGSession;
import com.dalledex.gbox.server.SdkServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void settings() {
        TestSupport.server();
    }

    @Test
    public void appStartsInitsAndOpensLogin() {
        SdkServer server = TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BoxMainActivity activity = Robolectric.buildActivity(BoxMainActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(BGSession.getInitModel());
        assertEquals("READ_PHONE_STATE,WRITE_EXTERNAL_STORAGE", server.requests("init/init").get(0).get("main_permission"));
        WebView webView = activity.findViewById(R.id.webview);
        ShadowDialog.getLatestDialog().cancel();
        TestSupport.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(BGSession.getInitModel().getBox_main_url(), shadowOf(webView).getLastLoadedUrl());
    }
}
