/*
 * Shares files as content Uris whose path is the file's absolute path. getUriForFile builds such a
 * Uri, and openFile, query and getType map it back to a File by using the Uri path unchanged.
 * Inserts and updates throw, and deletes report zero rows.
 */
package com.bg.sdk.common;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 文件共享Provider，Uri形如 content://authority/文件绝对路径
 */
public class BGFileProvider extends ContentProvider {

    /**
     * 获取文件的content Uri
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder()
                .scheme("content")
                .authority(authority)
                .path(file.getAbsolutePath())
                .build();
    }

    private static File getFileForUri(Uri uri) {
        return new File(uri.getPath());
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up, because each call resolves its file from the Uri.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = getFileForUri(uri);
        // parseMode turns mode strings such as r or rw into open flags; a missing file surfaces as
        // FileNotFoundException.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = getFileForUri(uri);
        // Returns one row with the name and length, whatever projection is requested; File.length
        // gives 0 for a missing file.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        File file = getFileForUri(uri);
        String name = file.getName();
        // The extension is the text after the last dot, lower-cased, so photo.JPG maps to
        // image/jpeg; names without a dot or with an unknown extension fall back to a generic
        // binary type.
        int index = name.lastIndexOf('.');
        if (index >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(index + 1).toLowerCase());
            if (mime != null) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("不支持插入");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("不支持更新");
    }
}
