package com.ralrivel.smartstudy.modules.sethomework.utils;

import java.io.File;

/**
 * File name helpers.
 */
public class FormatUtils {

    /**
     * The extension of the file's name in lower case, without the dot ("pdf" for "a.PDF"); "" when
     * the name has none.
     */
    public static String getFormatName(File file) {
        String name = file.getName();
        int index = name.lastIndexOf('.');
        if (index < 0 || index == name.length() - 1) {
            return "";
        }
        return name.substring(index + 1).toLowerCase();
    }
}
