/*
 * Debug logging helpers taking the message first and the tag second. String.valueOf turns a null
 * message or a null JSON result into the text "null".
 */
package com.ralrivel.smartstudy.modules.home.view;

import android.util.Log;

import net.ralrivel.aedu.gson.GsonUtil;

/**
 * 调试日志
 */
public class CdyUtils {

    public static void getLogd(String msg, String tag) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * 以JSON形式打印对象
     */
    public static void getGsonStr(Object object, String tag) {
        Log.d(tag, String.valueOf(GsonUtil.toJson(object)));
    }
}
