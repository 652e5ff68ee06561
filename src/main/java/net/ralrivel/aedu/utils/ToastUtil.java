/*
 * Stores the application context given to init and passes each toast text to ToastUtils. show does
 * not read the stored context.
 */
package net.ralrivel.aedu.utils;

import android.content.Context;

import com.ralrivel.smartstudy.common.utils.ToastUtils;

/**
 * Toast工具，显示交给ToastUtils
 */
public class ToastUtil {

    private static Context sContext;

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so an activity given here
        // is not held on to.
        sContext = context.getApplicationContext();
    }

    public static void show(String text) {
        ToastUtils.show(text);
    }
}
