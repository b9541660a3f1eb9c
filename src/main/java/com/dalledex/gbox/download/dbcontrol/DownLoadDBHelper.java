/*
 * Opens the download database and creates its single table, keyed on the pair of user ID and task
 * ID, so one task ID may exist under several users. On a version change the table is dropped and
 * rebuilt, which discards every saved task.
 */
package com.dalledex.gbox.download.dbcontrol;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载任务数据库
 */
public class DownLoadDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "itx_download.db";
    /**
     * Raising this makes onUpgrade run, which empties the table.
     */
    private static final int DB_VERSION = 1;
    public static final String TABLE_NAME = "downloadinfo";

    public DownLoadDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                + "userID TEXT NOT NULL, "
                + "taskID TEXT NOT NULL, "
                + "url TEXT, "
                + "fileName TEXT, "
                + "filePath TEXT, "
                + "fileSize INTEGER, "
                + "downloadSize INTEGER, "
                + "packageName TEXT, "
                + "PRIMARY KEY (userID, taskID))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
