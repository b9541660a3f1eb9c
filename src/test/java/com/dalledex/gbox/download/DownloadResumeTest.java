/*
 * Downloads a large file from the local SDK server through the page bridge, pauses partway, and
 * simulates a restart with a second DownLoadManager that reads the unfinished task from the
 * database. Resuming should send a Range header from the saved length and finish with the exact
 * bytes. A second download, started after that, should pause when the user logs out. Each step
 * waits on the scripts the page receives via awaitJs, which collects them in one shared list.
 */
package com.dalledex.gbox.download;

import static com.dalledex.gbox.download.DownloadsTest.awaitJs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.bg.sdk.BGSDK;
import com.dalledex.gbox.BoxMainActivity;
import com.dalledex.gbox.R;
import com.dalledex.gbox.TestSupport;
import com.dalledex.gbox.common.BoxJsInterface;
import com.dalledex.gbox.download.dbcontrol.bean.SQLDownLoadInfo;
import com.dalledex.gbox.server.SdkServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Its own class: BoxDownloadManager keeps the first test's DownLoadManager (and its database) for the JVM. */
@RunWith(RobolectricTestRunner.class)
public class DownloadResumeTest {

    @BeforeClass
    public static void settings() {
        TestSupport.server();
    }

    /** Starts a download from the page and returns its file once the given bytes are written. */
    private static File start(BoxJsInterface page, String url, String taskId, long bytes) throws Exception {
        page.downloadApk(url, taskId, "com.game.big");
        shadowOf(Looper.getMainLooper()).idle();
        JSONArray tasks = new JSONArray(page.getAllDownInfo());
        // Takes the newest task, because the listing still holds t1 when t2 starts.
        File file = new File(tasks.getJSONObject(tasks.length() - 1).getString("filePath"));
        long end = System.currentTimeMillis() + 15000;
        while (file.length() < bytes) {
            assertTrue("no bytes", System.currentTimeMillis() < end);
        }
        return file;
    }

    @Test
    public void pausedDownloadResumesWithRangeAfterRestartAndLogoutPausesAll() throws Exception {
        BoxMainActivity activity = TestSupport.startMain().get();
        TestSupport.login("demo001", "123456");
        WebView web = activity.findViewById(R.id.webview);
        BoxJsInterface page = (BoxJsInterface) shadowOf(web).getJavascriptInterface(BoxJsInterface.INTERFACE_NAME);
        SdkServer server = TestSupport.server();
        // 32 << 20 is 33,554,432 bytes, large enough that the download is still running when the
        // pause arrives after about 200,000 bytes.
        byte[] data = DownloadsTest.bytes(32 << 20);
        server.addFile("big.apk", data);
        String url = "http://127.0.0.1:" + server.getPort() + "/files/big.apk";
        List<String> js = new ArrayList<>();

        File file = start(page, url, "t1", 200000);
        page.pause("t1");
        awaitJs(web, js, "onWaiting(\"t1\")");
        long saved = file.length();
        assertTrue(saved < data.length);
        boolean partial = false;
        // Looks for at least one onLoading whose current value is below the total, proving
        // progress was reported before the pause.
        for (String s : js) {
            partial |= s.matches("javascript:onLoading\\('\\d+','" + data.length + "',\"t1\"\\)")
                    && !s.contains("'" + data.length + "','" + data.length + "'");
        }
        assertTrue(js.toString(), partial);

        // A restart: a new manager on the same app loads the unfinished task from the database.
        DownLoadManager restarted = new DownLoadManager(activity);
        // The default user is the one the tasks were saved under; loading it reads t1 back with
        // the saved length as its download size.
        restarted.changeUser("itx_default_user");
        SQLDownLoadInfo info = restarted.getAllDownLoadInfo().get(0);
        assertEquals("t1 " + url + " " + file + " " + saved + " " + data.length, info.getTaskID() + " "
                + info.getUrl() + " " + info.getFilePath() + " " + info.getDownloadSize() + " " + info.getFileSize());

        page.keepOn("t1");
        assertEquals("javascript:onFinish('1',\"t1\"," + JSONObject.quote(file.getPath()) + ")", awaitJs(web, js, "onFinish("));
        List<Map<String, String>> gets = server.requests("files/big.apk");
        // The first GET has no Range; the resumed one asks for the bytes from the saved length on,
        // e.g. "bytes=200000-" if that much was saved.
        assertNull(gets.get(0).get("Range"));
        assertEquals("bytes=" + saved + "-", gets.get(1).get("Range"));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));

        // One byte is enough to know t2 is running before loginOut, which should pause it and send
        // onWaiting.
        File second = start(page, url, "t2", 1);
        BGSDK.loginOut();
        awaitJs(web, js, "onWaiting(\"t2\")");
        assertTrue(second.length() < data.length);
    }
}
