/*
 * Drives the box's H5-game launch under Robolectric. Each test starts the main activity with a
 * fresh SDK and takes the page's BoxJsInterface from its WebView. It then calls openH5Game, or an
 * SDK page's bridge, the way the page's script would. Started activities are read from the main
 * activity's shadow and built by hand. The SdkServer's request log shows what the SDK sent
 * meanwhile.
 */
package com.dalledex.gbox.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.bg.sdk.BGSDK;
import com.bg.sdk.common.BGCHParams;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.helper.BGSPHelper;
import com.bg.sdk.common.web.BGJsInterface;
import com.dalledex.gbox.BoxMainActivity;
import com.dalledex.gbox.R;
import com.dalledex.gbox.TestSupport;
import com.dalledex.gbox.common.BoxJsInterface;
import com.dalledex.gbox.server.SdkServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    private static final String GAME = "http://box.sample-games.example/games/g1.html";
    /**
     * Params whose game_type is dalledex make openH5Game start the inside game screen; the two TX
     * values come back as the package id p1 and ad position id a1 once that screen is up.
     */
    private static final String INSIDE = "{\"game_type\":\"dalledex\",\"TX_AD_POSITION_ID\":\"a1\",\"TX_PACKAGE_ID\":\"p1\"}";
    private final SdkServer server = TestSupport.server();
    private BoxMainActivity main;
    private BoxJsInterface page;

    @BeforeClass
    public static void settings() {
        TestSupport.server();
    }

    @Before
    public void startMain() {
        // The SDK and the inside-game flag are static, so they are reset before the main activity
        // starts.
        BGSDK.resetSDK();
        BGSession.setIsInsideGame(false);
        main = TestSupport.startMain().get();
        TestSupport.loginDialog();
        // The page's bridge object as registered on the main WebView; tests call its methods
        // directly instead of running script.
        page = (BoxJsInterface) shadowOf((WebView) main.findViewById(R.id.webview))
                .getJavascriptInterface(BoxJsInterface.INTERFACE_NAME);
    }

    @After
    public void h5GameAgain() {
        TestSupport.settle();
        // notAnH5GameToastsAndLogsAnError sets is_h5_game to 0, and init answers that value from
        // then on, so 1 is put back for the next test's inside game.
        server.setInitValue("is_h5_game", 1);
    }

    private static void idle() {
        // Runs the main-looper tasks already due without moving the clock, so posted work runs but
        // delayed work, such as the page load the first test only sees after 500 ms, does not.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebView content(Activity activity) {
        // The game screens are expected to put a WebView as the first child of
        // android.R.id.content; any other view there makes this cast fail.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Opens the inside game from the page and waits for its SDK init to finish. */
    private BoxInsideTxGameActivity insideGame() {
        page.openH5Game(GAME, INSIDE);
        idle();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The inside game is started for a result with request code 108, unlike the plain game
        // screen, which otherParamsOpenThePlainGameScreen reads with getNextStartedActivity.
        assertEquals(108, started.requestCode);
        assertEquals(BoxInsideTxGameActivity.class.getName(), started.intent.getComponent().getClassName());
        // Counting patch requests before the activity is built lets the wait below react only to a
        // request made after this point, the sign that this game's SDK init has run.
        int patches = server.requests("hotfix/patch").size();
        BoxInsideTxGameActivity game = Robolectric.buildActivity(BoxInsideTxGameActivity.class, started.intent)
                .setup().get();
        TestSupport.waitFor(() -> server.requests("hotfix/patch").size() > patches);
        return game;
    }

    @Test
    public void insideGameRunsAsItsPackageAndLeavesOnExit() {
        TestSupport.login("demo001", "123456");
        int datas = server.requests("report/data").size();
        BoxInsideTxGameActivity game = insideGame();
        WebView web = content(game);
        // Package and ad position ids come from INSIDE; the custom SP value is the package id
        // followed by a fixed suffix, here p1 then biguoSPCustom.
        assertEquals("p1 a1 p1biguoSPCustom", BGCHParams.getParams("TX_PACKAGE_ID") + " "
                + BGCHParams.getParams("TX_AD_POSITION_ID") + " " + BGSPHelper.getSP_Custom());
        List<Map<String, String>> inits = server.requests("init/init");
        // The newest init/init request, made by this game's SDK init, carries the package id p1.
        assertEquals("p1", inits.get(inits.size() - 1).get("package_id"));
        // Nothing is loaded right after setup; the URL is loaded only once the main clock has
        // moved 500 ms.
        assertNull(shadowOf(web).getLastLoadedUrl());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The loaded URL is the one in the init model the server answered, not GAME.
        String url = BGSession.getInitModel().getH5_game_url();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        TestSupport.waitFor(() -> server.requests("report/data").size() == datas + 2);
        // Pass i = 0 expects data_type 11 and i = 1 expects 12, each tagged with package p1, in
        // the order the server logged them.
        for (int i = 0; i < 2; i++) {
            Map<String, String> data = server.requests("report/data").get(datas + i);
            assertEquals((11 + i) + " p1", data.get("data_type") + " " + data.get("package_id"));
        }

        // The page first moves to a fragment; logout must then call onLoginOut in the page and
        // load the base URL again, so the last loaded URL goes from url#level2 back to url.
        web.loadUrl(url + "#level2");
        BGSDK.loginOut();
        idle();
        assertEquals("javascript:onLoginOut('null',true)", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // Back shows a confirm dialog instead of leaving; only its positive button finishes the
        // game and clears the inside-game state.
        game.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗", shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
        assertFalse(BGSession.isIsInsideGame());
        // Once the game is left, the package id no longer reads p1.
        assertEquals("1001", BGCHParams.getParams("TX_PACKAGE_ID"));
    }

    @Test
    public void notAnH5GameToastsAndLogsAnError() {
        // With is_h5_game 0 in the init answer, the inside game does not load its URL.
        server.setInitValue("is_h5_game", 0);
        int logs = server.requests("report/log").size();
        BoxInsideTxGameActivity game = insideGame();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The error toast is there by the same 500 ms mark at which the first test's game loads
        // its URL.
        assertEquals("错误2001，加载游戏失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(content(game)).getLastLoadedUrl());
        TestSupport.waitFor(() -> server.requests("report/log").size() > logs);
        // The first log request after the count taken before the game opened is the error; its msg
        // names the URL that was not loaded.
        Map<String, String> log = server.requests("report/log").get(logs);
        assertEquals("ERROR", log.get("level"));
        assertTrue(log.get("msg").contains(BGSession.getInitModel().getH5_game_url()));
    }

    @Test
    public void otherParamsOpenThePlainGameScreen() {
        // Both a different game_type and params that are not valid JSON fall back to the plain
        // game screen.
        for (String params : new String[]{"{\"game_type\":\"other\"}", "{bad json"}) {
            page.openH5Game(GAME, params);
            idle();
            // Each pass reads the next intent started without a result.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(BoxGameActivity.class.getName(), intent.getComponent().getClassName());
            BoxGameActivity game = Robolectric.buildActivity(BoxGameActivity.class, intent).setup().get();
            // The plain screen loads the URL handed to openH5Game as it is, while the inside game
            // loads the init model's URL.
            assertEquals(GAME, shadowOf(content(game)).getLastLoadedUrl());
            assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        }
    }

    @Test
    public void photoPickedForAnSdkPageComesBackToIt() {
        WebView sdkPage = null;
        // The SDK page is the WebView at the content root of a shown dialog; if several dialogs
        // have one the last wins, and if none does sdkPage stays null and the call below throws.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            if (view instanceof WebView) {
                sdkPage = (WebView) view;
            }
        }
        ((BGJsInterface) shadowOf(sdkPage).getJavascriptInterface("ITXBOX")).getPhoto();
        idle();
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // getPhoto must start a pick from the main activity, with request code 1888, for a result.
        assertEquals(Intent.ACTION_PICK + " 1888", pick.intent.getAction() + " " + pick.requestCode);
        File photo = new File(main.getFilesDir(), "photo.jpg");
        // A file URI comes back as the picked photo; the page gets its path quoted by
        // JSONObject.quote, so onAcceptPhoto receives it as a script string.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        assertEquals("javascript:onAcceptPhoto(" + JSONObject.quote(photo.getPath()) + ")", shadowOf(sdkPage).getLastLoadedUrl());
    }
}
