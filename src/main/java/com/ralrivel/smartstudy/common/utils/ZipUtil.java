/*
 * Writes files and directory trees into a caller-owned ZipOutputStream, which is never closed
 * here. Each entry is named by its path relative to the given file's parent. Directories recurse
 * with a slash appended, so dir/sub/a.txt keeps that path. Empty directories produce no entry at
 * all.
 */
package com.ralrivel.smartstudy.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具：把文件以文件名写入zip
 */
public class ZipUtil {

    public static void zip(List<File> files, ZipOutputStream out) throws IOException {
        for (File file : files) {
            zip(file, out);
        }
    }

    public static void zip(File file, ZipOutputStream out) throws IOException {
        zip(file, "", out);
    }

    private static void zip(File file, String parent, ZipOutputStream out) throws IOException {
        String name = parent + file.getName();
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error; such a directory is skipped.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    zip(child, name + "/", out);
                }
            }
            return;
        }
        // Entries are written one at a time, and each is closed after its bytes are copied, before
        // the next one opens.
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        out.closeEntry();
    }
}
