/*
 * Manages file downloads for the current user, saving each task's sizes through DataKeeper so
 * unfinished tasks can be reloaded by changeUser. taskMap keeps one DownLoader per task ID in
 * insertion order; each runs its transfer on its own thread and posts start, progress, stop,
 * success and error to the main-thread Handler, which forwards them to allTaskListener. Finished
 * tasks are deleted from the database, while stopped and failed ones are saved with their sizes.
 */
package com.dalledex.gbox.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dalledex.gbox.common.BoxLog;
import com.dalledex.gbox.download.dbcontrol.DataKeeper;
import com.dalledex.gbox.download.dbcontrol.bean.SQLDownLoadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 下载任务管理类：任务保存在数据库中，每个任务在子线程用HttpURLConnection下载，回调在主线程
 */
public class DownLoadManager {
    /**
     * Checked after each read of up to 8192 bytes, so an event fires once at least 64K has arrived
     * since the last one, e.g. after eight full reads.
     */
    private static final int PROGRESS_STEP = 64 * 1024;//每下载64K回调一次进度
    /**
     * Database writes during transfer happen at most once per 1M of data, not on every read.
     */
    private static final int SAVE_STEP = 1024 * 1024;//每下载1M保存一次进度
    private static final int TIMEOUT = 15000;

    private Context context;
    private DataKeeper dataKeeper;
    private String userID = "";//当前用户
    private boolean supportBreakpoint = false;//是否支持断点续传
    private DownLoadListener allTaskListener;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever download
     * thread posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinkedHashMap<String, DownLoader> taskMap = new LinkedHashMap<>();

    public DownLoadManager(Context context) {
        this.context = context.getApplicationContext();
        dataKeeper = new DataKeeper(this.context);
    }

    /**
     * 切换用户：停止当前任务，载入该用户未完成的任务（处于停止状态）
     */
    public synchronized void changeUser(String userId) {
        // Stop requests are only flags: each running thread ends at its next check after being
        // dropped from the map, and still saves and posts its stop event.
        for (DownLoader loader : taskMap.values()) {
            loader.stop();
        }
        taskMap.clear();
        userID = userId;
        // Finished tasks are deleted from the table, so every row left is an unfinished one.
        ArrayList<SQLDownLoadInfo> infoList = dataKeeper.getUserDownLoadInfo(userId);
        for (SQLDownLoadInfo info : infoList) {
            taskMap.put(info.getTaskID(), new DownLoader(info));
        }
        BoxLog.d("切换下载用户:" + userId + " 未完成任务数:" + infoList.size());
    }

    public void setSupportBreakpoint(boolean supportBreakpoint) {
        this.supportBreakpoint = supportBreakpoint;
    }

    public void setAllTaskListener(DownLoadListener listener) {
        this.allTaskListener = listener;
    }

    /**
     * 添加任务并开始下载
     *
     * @param filePath 文件完整路径，为null时保存到应用的下载目录
     */
    public synchronized void addTask(String taskID, String url, String fileName, String filePath, String packageName) {
        DownLoader old = taskMap.get(taskID);
        // A stopped or finished task with the same ID is replaced; only a running one blocks the
        // add.
        if (old != null && old.isRunning()) {
            BoxLog.e("任务已在下载中:" + taskID);
            return;
        }
        if (filePath == null) {
            // Falls back to internal storage when getExternalFilesDir returns null because
            // external storage is unavailable.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            filePath = new File(dir, fileName).getAbsolutePath();
        }
        // A new task starts from nothing, so a file left at its path is not resumed.
        new File(filePath).delete();
        SQLDownLoadInfo info = new SQLDownLoadInfo();
        info.setTaskID(taskID);
        info.setUserID(userID);
        info.setUrl(url);
        info.setFileName(fileName);
        info.setFilePath(filePath);
        info.setFileSize(0);
        info.setDownloadSize(0);
        info.setPackageName(packageName);
        // Saved before the thread starts, so the task is in the database even if the download
        // fails at once.
        dataKeeper.saveDownLoadInfo(info);
        DownLoader loader = new DownLoader(info);
        taskMap.put(taskID, loader);
        loader.start();
    }

    /**
     * 停止任务
     */
    public synchronized void stopTask(String taskID) {
        DownLoader loader = taskMap.get(taskID);
        if (loader != null) {
            loader.stop();
        }
    }

    /**
     * 开始（继续）任务
     */
    public synchronized void startTask(String taskID) {
        DownLoader loader = taskMap.get(taskID);
        if (loader != null) {
            // Works for reloaded, stopped and failed tasks alike; for a task still running it only
            // clears a pending stop.
            loader.start();
        } else {
            BoxLog.e("没有该下载任务:" + taskID);
        }
    }

    /**
     * 获取当前用户的所有任务
     */
    public synchronized ArrayList<SQLDownLoadInfo> getAllDownLoadInfo() {
        // A new list in taskMap order, but the info objects in it are the live ones the download
        // threads keep updating.
        ArrayList<SQLDownLoadInfo> list = new ArrayList<>();
        for (DownLoader loader : taskMap.values()) {
            list.add(loader.info);
        }
        return list;
    }

    private static final int EVENT_START = 0;
    private static final int EVENT_PROGRESS = 1;
    private static final int EVENT_STOP = 2;
    private static final int EVENT_SUCCESS = 3;
    private static final int EVENT_ERROR = 4;

    /**
     * 在主线程回调监听
     */
    private void postEvent(final int event, final SQLDownLoadInfo info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read on the main thread at delivery time, so a listener set or cleared between
                // posting and delivery is the one that applies.
                DownLoadListener listener = allTaskListener;
                if (listener == null) {
                    return;
                }
                switch (event) {
                    case EVENT_START:
                        listener.onStart(info);
                        break;
                    case EVENT_PROGRESS:
                        listener.onProgress(info, true);
                        break;
                    case EVENT_STOP:
                        listener.onStop(info, true);
                        break;
                    case EVENT_SUCCESS:
                        listener.onSuccess(info);
                        break;
                    case EVENT_ERROR:
                        listener.onError(info);
                        break;
                }
            }
        });
    }

    /**
     * 一个下载任务，下载在子线程进行
     */
    private class DownLoader {
        private final SQLDownLoadInfo info;
        /**
         * Guarded by this DownLoader's lock; true from start() until one of the end methods clears
         * it.
         */
        private boolean running;//下载线程是否在运行
        /**
         * Volatile so the download thread sees a stop set from another thread without taking the
         * lock on every read.
         */
        private volatile boolean stopRequested;//是否要求停止

        DownLoader(SQLDownLoadInfo info) {
            this.info = info;
        }

        synchronized boolean isRunning() {
            return running;
        }

        synchronized void start() {
            if (running) {
                // Still running: a stop asked for earlier and not yet honoured is cancelled.
                stopRequested = false;
                return;
            }
            // Set under the lock before the thread starts, so a second start() cannot launch a
            // second thread for the same task.
            running = true;
            stopRequested = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download();
                }
            }, "itx-download-" + info.getTaskID()).start();
        }

        synchronized void stop() {
            // The thread honours the request at its next check, so stop() returns before the
            // download has actually ended.
            if (running) {
                stopRequested = true;
            }
        }

        /**
         * 有停止请求时在这里结束下载线程
         */
        private synchronized boolean endIfStopped() {
            // Returns false with no side effects when no stop is pending; otherwise it saves the
            // sizes, posts the stop event, and the caller must return at once.
            if (!stopRequested) {
                return false;
            }
            running = false;
            dataKeeper.saveDownLoadInfo(info);
            BoxLog.d("下载停止:" + info.getTaskID() + " 已下载:" + info.getDownloadSize());
            postEvent(EVENT_STOP, info);
            return true;
        }

        private synchronized void endWithSuccess() {
            running = false;
            // The row is deleted rather than updated, so a finished task is gone from changeUser's
            // reload.
            dataKeeper.deleteDownLoadInfo(info.getUserID(), info.getTaskID());
            BoxLog.d("下载完成:" + info.getFilePath());
            postEvent(EVENT_SUCCESS, info);
        }

        private synchronized void endWithError(Exception e) {
            running = false;
            dataKeeper.saveDownLoadInfo(info);
            BoxLog.e("下载失败:" + info.getTaskID() + " " + e);
            postEvent(EVENT_ERROR, info);
        }

        private void download() {
            File file = new File(info.getFilePath());
            HttpURLConnection conn = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // Resume offset is the partial file's length when breakpoints are on, else 0; e.g.
                // a 3000-byte file gives 3000 and a Range header of "bytes=3000-".
                long start = supportBreakpoint && file.exists() ? file.length() : 0;
                info.setDownloadSize(start);
                postEvent(EVENT_START, info);
                // Only a known total above 0 can prove the file complete; with size 0 the request
                // goes ahead.
                if (info.getFileSize() > 0 && start >= info.getFileSize()) {
                    //文件已下载完整
                    endWithSuccess();
                    return;
                }
                if (endIfStopped()) {
                    return;
                }
                conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                if (start > 0) {
                    conn.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = conn.getResponseCode();
                boolean append;
                long total;
                // 206 is accepted only when a range was requested; the total is offset plus
                // remaining length, e.g. 3000 + 7000 = 10000.
                if (code == HttpURLConnection.HTTP_PARTIAL && start > 0) {
                    append = true;
                    total = start + conn.getContentLength();
                } else if (code == HttpURLConnection.HTTP_OK) {
                    // The whole file is sent, so it is written from the beginning.
                    append = false;
                    info.setDownloadSize(0);
                    // getContentLength gives -1 when the length is unknown; clamping to 0 keeps
                    // the "unknown" meaning.
                    total = Math.max(conn.getContentLength(), 0);
                } else {
                    throw new IOException("下载响应码:" + code);
                }
                info.setFileSize(total);
                dataKeeper.saveDownLoadInfo(info);
                BoxLog.d("开始下载:" + info.getUrl() + " 起始位置:" + info.getDownloadSize() + " 总大小:" + total);

                in = conn.getInputStream();
                out = new FileOutputStream(file, append);
                byte[] buffer = new byte[8192];
                // Both markers start from the offset, so the steps count only bytes received in
                // this run.
                long lastProgress = info.getDownloadSize();
                long lastSave = info.getDownloadSize();
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    long downloadSize = info.getDownloadSize() + len;
                    info.setDownloadSize(downloadSize);
                    if (downloadSize - lastProgress >= PROGRESS_STEP) {
                        lastProgress = downloadSize;
                        postEvent(EVENT_PROGRESS, info);
                    }
                    if (downloadSize - lastSave >= SAVE_STEP) {
                        lastSave = downloadSize;
                        dataKeeper.saveDownLoadInfo(info);
                    }
                    // Testing the volatile flag first skips the lock on most reads; the stop is
                    // honoured after the current buffer is written, so no received bytes are
                    // dropped.
                    if (stopRequested && endIfStopped()) {
                        return;
                    }
                }
                // Closed before the size check so the data is flushed; nulling it keeps finally
                // from closing it twice.
                out.close();
                out = null;
                // A stream that ends early against a known total is an error, e.g. 9000 of 10000
                // bytes.
                if (info.getFileSize() > 0 && info.getDownloadSize() < info.getFileSize()) {
                    throw new IOException("下载不完整:" + info.getDownloadSize() + "/" + info.getFileSize());
                }
                if (info.getFileSize() <= 0) {
                    info.setFileSize(info.getDownloadSize());
                }
                // A final progress event so the listener sees the full size even when the last 64K
                // step was not reached.
                postEvent(EVENT_PROGRESS, info);
                endWithSuccess();
            } catch (Exception e) {
                e.printStackTrace();
                endWithError(e);
            } finally {
                closeQuietly(in);
                closeQuietly(out);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
