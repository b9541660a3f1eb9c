package com.dalledex.gbox;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bg.sdk.common.http.BGUrl;
import com.dalledex.gbox.server.SdkServer;

import java.util.concurrent.Callable;

/**
 * The SDK server stand-in, started once per test JVM, and the settings that point the app at it.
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
}
