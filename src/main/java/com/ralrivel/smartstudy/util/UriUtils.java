/*
 * Static wrapper that hands Uri-to-path resolution entirely to UriUtil.getPath and returns
 * whatever it returns.
 */
package com.ralrivel.smartstudy.util;

import android.content.Context;
import android.net.Uri;

import com.ralrivel.smartstudy.common.utils.UriUtil;

/**
 * 根据Uri取文件的绝对路径，取不到时返回null
 */
public class UriUtils {

    public static String getFileAbsolutePath(Context context, Uri uri) {
        return UriUtil.getPath(context, uri);
    }
}
