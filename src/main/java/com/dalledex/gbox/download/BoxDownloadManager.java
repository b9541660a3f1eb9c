/*
 * Singleton that wraps DownLoadManager to run APK downloads and passes every task state change to
 * the JavaScript side through BoxInvokeJs. initDownloader must run after BoxSession holds the main
 * activity and before any other method, because pause, keepOn, getAllTaskInfo and downloadApk use
 * the manager without a null check. Tasks are keyed by caller-supplied task ids. The private
 * listener turns start, progress, stop, success and error callbacks into keepOn, download, waiting
 * and finish calls.
 */
package com.dalledex.gbox.download;

import com.dalledex.gbox.common.BoxApkHelper;
import com.dalledex.gbox.common.BoxInvokeJs;
import com.dalledex.gbox.common.BoxLog;
import com.dalledex.gbox.common.BoxSession;
import com.dalledex.gbox.download.dbcontrol.bean.SQLDownLoadInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoxDownloadManager {
    DownloadManagerListener downloadManagerListener = new DownloadManagerListener();
    private DownLoadManager downLoadManager;    // 下载的管理类

    /**
     * Status codes that the listener hands to BoxInvokeJs.finish: 0 for an error, 1 for a success.
     */
    public final int STATE_ERROR = 0;
    public final int STATE_SUCCESS = 1;
    public final int STATE_CANCEL = 2;

    /**
     * Created eagerly when the class loads; the DownLoadManager inside it stays null until
     * initDownloader runs.
     */
    private static BoxDownloadManager instance = new BoxDownloadManager();

    private BoxDownloadManager() {
    }


    public void initDownloader() {
        // The null check makes repeated calls harmless; only the first call builds the manager and
        // binds the listener.
        if (downLoadManager == null) {
            downLoadManager = new DownLoadManager(BoxSession.getMainActivity());
            // All tasks are filed under this single fixed user id.
            downLoadManager.changeUser("itx_default_user");
            downLoadManager.setSupportBreakpoint(true);
            // 开始下载、下载成功、下载失败、进度更新、等待
            downLoadManager.setAllTaskListener(downloadManagerListener);
        }

    }

    public static BoxDownloadManager getInstance() {
        return instance;
    }

    /**
     * 停止指定下载任务
     */
    public void pause(String taskId) {
        downLoadManager.stopTask(taskId);
    }

    /**
     * 停止所有下载任务
     */
    public void pauseAll() {
        ArrayList<SQLDownLoadInfo> downLoadInfoList = downLoadManager.getAllDownLoadInfo();
        for (SQLDownLoadInfo downLoadInfo : downLoadInfoList) {
            downLoadManager.stopTask(downLoadInfo.getTaskID());
        }
    }

    /**
     * 继续下载
     */
    public void keepOn(String taskId) {
        downLoadManager.startTask(taskId);

    }

    /**
     * 获取所有下载的任务
     */
    public JSONArray getAllTaskInfo() {
        ArrayList<SQLDownLoadInfo> sqlDownLoadInfoList = downLoadManager.getAllDownLoadInfo();
        JSONArray jsonArray = new JSONArray();
        // A JSONException on any task ends the whole loop, so the returned array then holds only
        // the tasks added before the failure.
        try {
            for (SQLDownLoadInfo downloadInfo : sqlDownLoadInfoList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("taskId", downloadInfo.getTaskID());
                jsonObject.put("total", downloadInfo.getFileSize());
                jsonObject.put("current", downloadInfo.getDownloadSize());
                jsonObject.put("fileName", downloadInfo.getFileName());
                jsonObject.put("filePath", downloadInfo.getFilePath());
                jsonObject.put("apkUrl", downloadInfo.getUrl());
                jsonObject.put("userId", downloadInfo.getUserID());
                jsonObject.put("packageName", downloadInfo.getPackageName());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray;

    }

    /**
     * 安装APK
     */
    public void installApk(String apkPath) {
        BoxLog.e("调用了安装：" + apkPath);
        BoxApkHelper.installAPK(apkPath);
    }

    /**
     * 开始下载
     */
    public void downloadApk(String url, String taskId, String apkTitle) {
        // The file name is the millisecond clock plus .apk rather than the title; apkTitle is
        // passed to addTask separately.
        String filename = System.currentTimeMillis() + ".apk";

        BoxLog.e("开始下载");
        downLoadManager.addTask(taskId, url, filename, null, apkTitle);
    }

    private class DownloadManagerListener implements DownLoadListener {
        @Override
        public void onStart(SQLDownLoadInfo taskInfo) {
            BoxLog.e("onStart:" + taskInfo.getTaskID());
            // Reports the start to JS by reusing keepOn, with only the task id.
            BoxInvokeJs.getInstance().keepOn(taskInfo.getTaskID());//状态位下载
        }

        @Override
        public void onProgress(SQLDownLoadInfo taskInfo, boolean isUiThread) {
            // Sends the downloaded and total byte counts with the task id on every progress tick,
            // whatever thread the callback runs on.
            BoxInvokeJs.getInstance().download(taskInfo.getDownloadSize(),taskInfo.getFileSize(),taskInfo.getTaskID());
        }

        @Override
        public void onStop(SQLDownLoadInfo taskInfo, boolean isUiThread) {
            BoxLog.e("onStop:" + taskInfo.getTaskID());//状态位等待
            // A stop maps to the JS waiting state rather than to finish, so the task can later be
            // resumed through keepOn.
            BoxInvokeJs.getInstance().waiting(taskInfo.getTaskID());
        }

        @Override
        public void onSuccess(SQLDownLoadInfo taskInfo) {
            BoxLog.e("onSuccess:" + taskInfo.getTaskID());
            BoxInvokeJs.getInstance().finish(STATE_SUCCESS,taskInfo.getTaskID(),taskInfo.getFilePath());
        }

        @Override
        public void onError(SQLDownLoadInfo taskInfo) {
            BoxLog.e("onError:" + taskInfo.toString());
            // Errors send the same task id and path as a success, so JS can tell the two apart
            // only by the state code.
            BoxInvokeJs.getInstance().finish(STATE_ERROR,taskInfo.getTaskID(),taskInfo.getFilePath());
        }
    }

}
