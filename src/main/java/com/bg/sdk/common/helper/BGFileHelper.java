/*
 * Resolves a picked Uri to a file path and writes a Bitmap as JPEG under a size limit; failures
 * are logged rather than thrown.
 */
package com.bg.sdk.common.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bg.sdk.common.BGLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件相关工具类
 */
public class BGFileHelper {

    /**
     * 获取选择文件Uri对应的文件路径
     */
    public static String getPath(Context context, Uri uri) {
        // Only content Uris query the media DATA column; other schemes, and content queries that
        // fail or find no path, fall back to the Uri's own path.
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    if (path != null) {
                        return path;
                    }
                }
            } catch (Exception e) {
                BGLog.e("查询文件路径异常：" + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }

    /**
     * 质量压缩图片，逐步降低质量直到小于maxBytes，保存到file
     */
    public static void qualityCompress(Bitmap bitmap, File file, int maxBytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Lowers quality in steps of 10, from 100 down to no less than 10. For example, with a
        // 200000 byte limit and sizes of 500000, 320000 and 180000 at qualities 100, 90 and 80, it
        // stops at 80. If quality 10 is still too big, those bytes are written anyway.
        while (baos.size() > maxBytes && quality > 10) {
            quality -= 10;
            // Reset discards the previous attempt so the stream holds only the latest encoding.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (IOException e) {
            BGLog.e("保存压缩图片异常：" + e.toString());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
