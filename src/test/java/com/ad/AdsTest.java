/*
 * Robolectric tests of the ad flow on the main screen. Each test starts BoxMainActivity against
 * the local test server and finds the splash container, the WebView and the page's JavaScript
 * interface. It then drives ads through that interface and advances the main looper's clock.
 * Checks cover the JavaScript evaluated back into the WebView, the splash views and the event log
 * the server receives.
 */
package com.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bg.sdk.BGSDK;
import com.dalledex.gbox.BoxMainActivity;
import com.dalledex.gbox.R;
import com.dalledex.gbox.TestSupport;
import com.dalledex.gbox.common.BoxJsInterface;
import com.dalledex.gbox.server.SdkServer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @After
    public void settle() {
        TestSupport.settle();
    }

    private BoxMainActivity main;
    private ViewGroup splash;
    private WebView web;
    private BoxJsInterface page;

    @BeforeClass
    public static void settings() {
        TestSupport.server();
    }

    /** The main screen after init: the first ad has started and the login dialog is up. */
    @Before
    public void startMain() {
        BGSDK.resetSDK();
        main = TestSupport.startMain().get();
        TestSupport.loginDialog();
        splash = main.findViewById(R.id.splash_container);
        web = main.findViewById(R.id.webview);
        // The JavaScript interface registered on the WebView, so showAD is called here as the
        // page's script would call it.
        page = (BoxJsInterface) shadowOf(web).getJavascriptInterface(BoxJsInterface.INTERFACE_NAME);
    }

    private String showAD(int type) {
        page.showAD(type);
        // Runs the posted work, so the callback's JavaScript has been evaluated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private String after(long millis) {
        // Moves the main looper's clock forward by millis, firing any timed ad events that fall
        // inside that span.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    @Test
    public void firstAdShowsTheSplashAndLogsItsEnd() {
        SdkServer server = TestSupport.server();
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals("广告", ((TextView) splash.getChildAt(0)).getText().toString());
        // Counted before the splash ends, so the wait below looks only at the first event logged
        // after this point.
        int logs = server.requests("report/eventLog").size();
        after(SplashAD.DISPLAY_MILLIS);
        // Visibility and child count are joined into one string so that a failure shows both; GONE
        // is 8, giving the string 8 0.
        assertEquals(View.GONE + " 0", splash.getVisibility() + " " + splash.getChildCount());
        TestSupport.waitFor(() -> {
            List<Map<String, String>> events = server.requests("report/eventLog");
            return events.size() > logs && "end_first_ad".equals(events.get(logs).get("event"));
        });
    }

    @Test
    public void pageAdsAnswerShownAndEnded() {
        // The startup splash is played out first, so the page's ad request starts on an empty
        // container.
        after(SplashAD.DISPLAY_MILLIS);
        // As asserted, the callback's first argument is 0 when the ad shows, 1 when it ends and 2
        // on failure. Next come the platform, 2 here, and a value that is 1 for showAD(1) and 2
        // for showAD(7) or showAD(2), then a message.
        assertEquals("javascript:onADCallback(0,2,1,'')", showAD(1));
        assertEquals("javascript:onADCallback(1,2,1,'')", after(SplashAD.DISPLAY_MILLIS));
        assertEquals("javascript:onADCallback(0,2,2,'')", showAD(7));
        assertEquals("javascript:onADCallback(1,2,2,'')", after(RewardVideoAD.VIDEO_MILLIS));
    }

    @Test
    public void missingPositionIdOrPlatformAnswersError() {
        // The installed package's meta-data is edited in place, so the ad code reading it
        // afterwards finds empty position IDs.
        Bundle meta = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName())
                .applicationInfo.metaData;
        meta.putString("TX_GDT_SPLASH", "");
        meta.putString("TX_GDT_REWARD", "");
        assertEquals("javascript:onADCallback(2,2,1,'广告位ID为空，没有广告')", showAD(1));
        // A failed splash request leaves the container hidden.
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals("javascript:onADCallback(2,2,2,'广告位ID为空，没有广告')", showAD(2));
        // An unsupported platform number is answered with an error naming it, and that number
        // appears as the callback's platform.
        ITXAdManager.getInstance().setCurrentPlatForm(9);
        assertEquals("javascript:onADCallback(2,9,1,'不支持的广告平台：9')", showAD(1));
    }
}
