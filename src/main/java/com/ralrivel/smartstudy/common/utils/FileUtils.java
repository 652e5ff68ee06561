/*
 * File helpers that give a named app-specific external directory, copy the app's assets
 * recursively to a filesystem path, and extract a file name's extension.
 */
package com.ralrivel.smartstudy.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {

    public static File getTBSFileDir(Context context) {
        return context.getExternalFilesDir("TBSFile");
    }

    /**
     * An asset path that lists entries is treated as a directory and copied entry by entry; one
     * that lists none is opened as a file. The first failing entry stops the copy and returns
     * false, and entries already written stay on disk.
     */
    public static boolean copyAssets(final Context context, final String assetsPath, final String dest) {
        try {
            String fileNames[] = context.getAssets().list(assetsPath);//获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {//如果是目录
                File file = new File(dest);
                file.mkdirs();//如果文件夹不存在，则递归
                for (String fileName : fileNames) {
                    if (!copyAssets(context, assetsPath + "/" + fileName, dest + "/" + fileName)) {
                        return false;
                    }
                }
            } else {//如果是文件
                InputStream is = context.getAssets().open(assetsPath);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(new File(dest));
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                        fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                    }
                    fos.flush();//刷新缓冲区
                } finally {
                    try {
                        is.close();
                    } finally {
                        if (fos != null) {
                            fos.close();
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the text after the last dot, or an empty string when the name is null or empty, has
     * no dot, or ends with a dot; e.g. a.tar.gz gives gz and note. gives an empty string.
     */
    public static String getSuffix(String name) {
        if (name != null && name.length() > 0) {
            int index = name.lastIndexOf('.');
            if (index > -1 && index < name.length() - 1) {
                return name.substring(index + 1);
            }
        }
        return "";
    }

}
