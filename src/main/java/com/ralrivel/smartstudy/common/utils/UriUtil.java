/*
 * Resolves a Uri to a readable local path. getPath returns file and scheme-less paths directly and
 * returns null for any other scheme that is not content. For content Uris it tries the MediaStore
 * DATA column first. If that fails, it copies the stream into a new cache subdirectory named by
 * the current time, keeping the display name. Failures in querying or copying yield null rather
 * than an exception.
 */
package com.ralrivel.smartstudy.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri转文件路径：file直接取路径；content先查_data列，查不到时把内容复制到缓存目录
 */
public class UriUtil {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String data = query(context, uri, MediaStore.MediaColumns.DATA);
        // The DATA path is used only when the app can actually read it; otherwise the content is
        // copied.
        if (!TextUtils.isEmpty(data) && new File(data).canRead()) {
            return data;
        }
        return copyToCache(context, uri);
    }

    private static String query(Context context, Uri uri, String column) {
        // try-with-resources closes the cursor and accepts a null cursor. Any exception, such as
        // an unknown column, falls through to null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // 该列不存在时交给复制处理
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = query(context, uri, OpenableColumns.DISPLAY_NAME);
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        // Only the last segment is kept, so a name such as a/b.pdf cannot place the copy outside
        // the new directory.
        name = new File(name).getName();
        // A directory per call, named by time, keeps copies with the same display name from
        // overwriting each other.
        File dir = new File(context.getCacheDir(), "uri_files/" + System.currentTimeMillis());
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A provider that returns no stream gives null.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
