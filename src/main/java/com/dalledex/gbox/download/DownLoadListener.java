package com.dalledex.gbox.download;

import com.dalledex.gbox.download.dbcontrol.bean.SQLDownLoadInfo;

/**
 * 下载任务管理的对外回调
 * 
 */
public interface DownLoadListener {
	/**
	 * 任务下载失败
	 */
	public void onError(SQLDownLoadInfo taskInfo);

	/**
	 * 任务在下载中的数据更新
	 * 
	 * @param isUiThread
	 *            当前回调是否在主线程中
	 */
	public void onProgress(SQLDownLoadInfo taskInfo, boolean isUiThread);

	/**
	 * 任务下载开始
	 */
	public void onStart(SQLDownLoadInfo taskInfo);

	/**
	 * 任务暂停下载
	 * 
	 * @param isUiThread
	 *            当前回调是否在主线程中
	 */
	public void onStop(SQLDownLoadInfo taskInfo, boolean isUiThread);

	/**
	 * 任务下载成功
	 */
	public void onSuccess(SQLDownLoadInfo taskInfo);

}
