/*
 * Holds one download task as a mutable bean: user and task IDs, source URL, target file, sizes and
 * package name. The same instance is shared by the download thread, which updates the sizes, by
 * DataKeeper, which writes its fields to the table, and by main-thread listeners that read it.
 * toString lists every field.
 */
package com.dalledex.gbox.download.dbcontrol.bean;

/**
 * 一个下载任务的信息，保存在数据库中
 */
public class SQLDownLoadInfo {
    /**
     * Together with userID forms the table's primary key.
     */
    private String taskID;//任务id
    private String userID;//所属用户
    private String url;//下载地址
    private String fileName;//文件名
    private String filePath;//文件完整路径
    private long fileSize;//文件总大小，未知时为0
    /**
     * Counted from byte 0 of the file, so on resume it starts at the length already on disk.
     */
    private long downloadSize;//已下载大小
    private String packageName;//应用包名

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "SQLDownLoadInfo{" +
                "taskID='" + taskID + '\'' +
                ", userID='" + userID + '\'' +
                ", url='" + url + '\'' +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileSize=" + fileSize +
                ", downloadSize=" + downloadSize +
                ", packageName='" + packageName + '\'' +
                '}';
    }
}
