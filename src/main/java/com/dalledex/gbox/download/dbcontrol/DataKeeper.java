/*
 * Stores download task rows in the SQLite table from DownLoadDBHelper, one row per pair of user ID
 * and task ID. Saving updates the existing row or inserts one, reading returns a user's rows in
 * insertion order, and deleting removes one row. Every method is synchronized on the keeper, so
 * saves from several download threads and reads from the manager run one at a time.
 */
package com.dalledex.gbox.download.dbcontrol;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dalledex.gbox.download.dbcontrol.bean.SQLDownLoadInfo;

import java.util.ArrayList;

/**
 * 下载任务的数据库读写，值都以参数传入
 */
public class DataKeeper {
    private DownLoadDBHelper dbHelper;

    public DataKeeper(Context context) {
        dbHelper = new DownLoadDBHelper(context);
    }

    /**
     * 保存（或更新）一个任务
     */
    public synchronized void saveDownLoadInfo(SQLDownLoadInfo info) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Update in place first, so a task keeps its row (and its place in the list); insert when new.
        SQLiteStatement update = db.compileStatement("UPDATE " + DownLoadDBHelper.TABLE_NAME
                + " SET url = ?, fileName = ?, filePath = ?, fileSize = ?, downloadSize = ?, packageName = ?"
                + " WHERE userID = ? AND taskID = ?");
        // Indexes follow the placeholders in order: six SET values first, then userID and taskID
        // for the WHERE clause.
        bindString(update, 1, info.getUrl());
        bindString(update, 2, info.getFileName());
        bindString(update, 3, info.getFilePath());
        update.bindLong(4, info.getFileSize());
        update.bindLong(5, info.getDownloadSize());
        bindString(update, 6, info.getPackageName());
        bindString(update, 7, info.getUserID());
        bindString(update, 8, info.getTaskID());
        // executeUpdateDelete returns the number of rows changed; with (userID, taskID) as the
        // primary key that is 0 or 1.
        int rows = update.executeUpdateDelete();
        update.close();
        // No matching row means a new task, so the same values are inserted with the key columns
        // first.
        if (rows == 0) {
            db.execSQL("INSERT INTO " + DownLoadDBHelper.TABLE_NAME
                            + " (userID, taskID, url, fileName, filePath, fileSize, downloadSize, packageName)"
                            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{info.getUserID(), info.getTaskID(), info.getUrl(), info.getFileName(),
                            info.getFilePath(), info.getFileSize(), info.getDownloadSize(), info.getPackageName()});
        }
    }

    private static void bindString(SQLiteStatement statement, int index, String value) {
        // SQLiteStatement.bindString rejects null, so null fields are bound as SQL NULL instead.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * 获取某个用户的所有任务
     */
    public synchronized ArrayList<SQLDownLoadInfo> getUserDownLoadInfo(String userID) {
        ArrayList<SQLDownLoadInfo> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // ORDER BY rowid keeps tasks in the order they were first inserted, since updating a row
        // leaves its rowid unchanged.
        Cursor cursor = db.rawQuery("SELECT userID, taskID, url, fileName, filePath, fileSize, downloadSize, packageName FROM "
                + DownLoadDBHelper.TABLE_NAME + " WHERE userID = ? ORDER BY rowid", new String[]{userID});
        try {
            while (cursor.moveToNext()) {
                SQLDownLoadInfo info = new SQLDownLoadInfo();
                // Column indexes match the order of the SELECT list.
                info.setUserID(cursor.getString(0));
                info.setTaskID(cursor.getString(1));
                info.setUrl(cursor.getString(2));
                info.setFileName(cursor.getString(3));
                info.setFilePath(cursor.getString(4));
                info.setFileSize(cursor.getLong(5));
                info.setDownloadSize(cursor.getLong(6));
                info.setPackageName(cursor.getString(7));
                list.add(info);
            }
        } finally {
            // Closed in finally so a failing getter does not leave the cursor open.
            cursor.close();
        }
        return list;
    }

    /**
     * 删除一个任务
     */
    public synchronized void deleteDownLoadInfo(String userID, String taskID) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deleting a row that does not exist changes nothing.
        db.execSQL("DELETE FROM " + DownLoadDBHelper.TABLE_NAME + " WHERE userID = ? AND taskID = ?",
                new Object[]{userID, taskID});
    }
}
