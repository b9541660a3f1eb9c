/*
 * Checks that a failed SDK init shows a toast with its error, waits five seconds and retries,
 * asking again for permissions that were denied. A closed local port serves as a dead domain for
 * the first attempt. The fake server is restored before the retry, so the second init reaches it.
 */
package com.dalledex.gbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bg.sdk.common.http.BGUrl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

/** Own JVM: the failed init leaves BGInitManager's state behind. */
@RunWith(RobolectricTestRunner.class)
public class CoreRetryTest {

    @BeforeClass
    public static void settings() {
        TestSupport.server();
    }

    @Test
    public void failingInitToastsAndRetriesAfterFiveSecondsAskingAgainForDeniedPermissions() throws Exception {
        // Opening and then closing a socket yields a port with nothing listening.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        BGUrl.REPLACE_DOMIN = "http://127.0.0.1:" + closed.getLocalPort();
        BoxMainActivity main = Robolectric.buildActivity(BoxMainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Answers request code 1180 with both permissions denied.
        main.onRequestPermissionsResult(1180, asked.requestedPermissions, new int[]{-1, -1});
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("-1:SDK初始化失败,正在重新尝试初始化", ShadowToast.getTextOfLatestToast());
        TestSupport.server();
        // At 4.9 s no init has reached the restored server yet; the next 100 ms completes the
        // five-second delay.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertTrue(TestSupport.server().requests("init/init").isEmpty());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Still denied: the retry asks again, and init runs once the user answers.
        ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
        // The retry issues a new permission request instead of reusing the first one.
        assertNotSame(asked, again);
        main.onRequestPermissionsResult(1180, again.requestedPermissions, new int[]{-1, -1});
        TestSupport.loginDialog();
        assertEquals(1, TestSupport.server().requests("init/init").size());
    }
}
