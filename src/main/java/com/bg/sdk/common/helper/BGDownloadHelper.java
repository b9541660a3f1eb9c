/*
 * Downloads a file by URL through the system DownloadManager into the app's external Downloads
 * directory, reporting progress and outcome through DownloadListener. The constructor starts the
 * work at once. If a file named after the MD5 of the URL already exists, it is reported as
 * finished. Otherwise a request writing to a fixed temporary name is enqueued, and its status is
 * polled once a second on a Handler. On completion the temporary file is renamed to the MD5 name,
 * which is how later instances recognise the download. If enqueueing throws, the URL is opened in
 * a browser instead.
 */
package com.bg.sdk.common.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.bg.sdk.common.BGLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 使用DownloadManager下载，并轮询下载进度
 */
public class BGDownloadHelper {
    /**
     * 下载id
     */
    private long downloadId;
    private Context mContext;
    private String url, pathstr;
    private DownloadManager downloadManager;
    /**
     * A single runnable instance lets removeCallbacks cancel any pending poll.
     */
    private final QueryRunnable mQueryProgressRunnable = new QueryRunnable();
    /**
     * Handler() binds to the looper of the constructing thread, so that thread needs a looper, and
     * every poll and listener callback runs on it.
     */
    private Handler mHandler = new Handler();
    private DownloadListener mListener;

    /**
     * 创建后立即开始下载，DownloadManager不可用时通过浏览器下载
     */
    public BGDownloadHelper(Context context, String url, DownloadListener listener) {
        mContext = context;
        mListener = listener;
        this.url = url;
        downloadAPK(url);
    }

    private void downloadAPK(String url) {
        //查询该url是否已下载
        String path = checkIfDownloaded(url);
        // On a cache hit the listener gets state 1 synchronously, from inside the constructor, and
        // nothing is enqueued.
        if (path != null) {
            BGLog.d("已经下载过");
            if (mListener != null) {
                mListener.onFinish(path, 1);
            }
            return;
        }
        BGLog.d("下载apk:" + url);
        // Downloads go to this fixed temporary name and get the MD5-based name only after
        // completion, so a partial file never matches checkIfDownloaded.
        String updateApkName = "updateApk.apk";
        File updateApk = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), updateApkName);
        pathstr = updateApk.getAbsolutePath();
        try {
            //创建下载任务
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            //指定下载路径和下载文件名
            request.setAllowedOverRoaming(false)//漫游网络是否可以下载
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)//下载中和下载完成后通知栏均可见
                    .setTitle("新版游戏")
                    .setVisibleInDownloadsUi(true)
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)//设置用来下载文件的网络类型：wifi和移动网络
                    .setDestinationUri(Uri.fromFile(updateApk))
                    .allowScanningByMediaScanner();//下载后可以被MediaScanner扫描到
            //获取系统服务
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            //将下载任务加入下载队列，否则不会进行下载
            downloadId = downloadManager.enqueue(request);
            //开始轮询下载状态
            startQuery();
        } catch (Exception e) {
            // The fallback hands the URL to a browser. State 4 tells the listener that no progress
            // callbacks will follow, because polling never starts.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            mContext.startActivity(intent);
            if (mListener != null) {
                mListener.onFinish("由于设备原因，将通过浏览器进行下载", 4);
            }
        }
    }

    private void startQuery() {
        // Polling starts only when enqueue returned a non-zero id.
        if (downloadId != 0) {
            mHandler.post(mQueryProgressRunnable);
        }
    }

    /**
     * Returns true while the download is still active, which makes QueryRunnable poll again. It
     * returns false after a terminal outcome, and that outcome has already been reported to the
     * listener.
     */
    private boolean queryState() {
        // 查询下载状态
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);

        // No row for the id means the download no longer exists, for example after it was removed
        // from the Downloads UI. This is reported as failure state 2.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            BGLog.d("下载失败101");
            if (mListener != null) {
                mListener.onFinish("下载失败", 2);
            }
            return false;
        }
        //已经下载文件大小
        int mDownload_so_far = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        //下载文件的总大小
        int mDownload_all = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        //下载状态 ,DownloadManager.STATUS_SUCCESSFUL表示下载成功
        int download_status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        BGLog.d("下载进度:" + mDownload_so_far + " 总大小:" + mDownload_all + " 状态值:" + download_status);
        // The total size is -1 until the length is known, so progress is reported only once the
        // total is positive.
        if (mDownload_all > 0) {
            mListener.onProgress(mDownload_so_far, mDownload_all);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        if (download_status == DownloadManager.STATUS_FAILED) {
            BGLog.d("下载失败");
            if (mListener != null) {
                mListener.onFinish("下载失败", 2);
            }
            return false;
        }
        // Equal byte counts also count as completion, for example 5242880 of 5242880, even before
        // the status changes to SUCCESSFUL.
        if (download_status == DownloadManager.STATUS_SUCCESSFUL || mDownload_so_far == mDownload_all) {
            BGLog.d("下载完成");
            File file = new File(pathstr);
            String finapath = getFinishApkFileByUrl(mContext, url);
            File finishFile = new File(finapath);
            // If the rename fails, the listener gets the temporary path, and later checks will not
            // find the file under its MD5 name.
            if (file.renameTo(finishFile)) {
                file = finishFile;
            }
            if (mListener != null) {
                mListener.onFinish(file.getAbsolutePath(), 1);
            }
            return false;
        } else if (download_status == DownloadManager.STATUS_PENDING) {
            BGLog.d("即将开始下载");
            if (mListener != null) {
                mListener.onFinish("等待下载中", 3);
            }
        }
        return true;
    }


    public interface DownloadListener {
        /**
         * @param currentSize 已下载大小
         * @param allSize     文件总大小
         */
        void onProgress(int currentSize, int allSize);

        /**
         * @param result 下载完成时为文件路径，否则为提示信息
         * @param state  1：下载完成，2：下载失败，3：等待下载中，4：使用浏览器下载
         */
        void onFinish(String result, int state);
    }


    private class QueryRunnable implements Runnable {

        @Override
        public void run() {
            if (queryState()) {
                // Re-posts itself every 1000 ms for as long as queryState reports an active
                // download.
                mHandler.postDelayed(mQueryProgressRunnable, 1000);
            } else {
                BGLog.d("下载结束");
                mHandler.removeCallbacks(mQueryProgressRunnable);
            }
        }
    }

    /**
     * 检查是否下载过
     *
     * @return 已下载的文件路径，未下载过返回null
     */
    private String checkIfDownloaded(String url) {
        String pathstr;
        File file = new File(getFinishApkFileByUrl(mContext, url));
        if (file.exists()) {
            pathstr = file.getAbsolutePath();
        } else {
            pathstr = null;
        }
        return pathstr;
    }

    /**
     * url转换成路径
     */
    private static String getFinishApkFileByUrl(Context context, String url) {
        // Any URL maps to the app's external Downloads directory plus 32 hex characters plus
        // ".apk", so the same URL always gives the same path.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + md5(url) + ".apk";
    }

    /**
     * 根据文本生成MD5摘要
     *
     * @param content 原文本
     * @return MD5摘要
     */
    private static String md5(String content) {
        byte[] hash;
        try {
            // Java requires every platform to provide MD5 and UTF-8, so these catches only wrap
            // checked exceptions.
            hash = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }

        // Each byte becomes two lowercase hex digits, with a leading 0 for values under 0x10, so
        // 0x0A gives "0a" and a 16-byte digest gives 32 characters.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }


}
