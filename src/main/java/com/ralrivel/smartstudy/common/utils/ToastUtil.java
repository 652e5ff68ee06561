/*
 * A static toast helper whose show calls pass the text on to ToastUtils, so ToastUtils.init must
 * already have run. init here only stores the application context that show(int) uses to resolve
 * resource ids.
 */
package com.ralrivel.smartstudy.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    private static Toast sToast;

    private static Context sContext;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(int resId) {
        ToastUtil.show(sContext.getResources().getString(resId));
    }

    public static void show(final CharSequence text) {
        ToastUtils.show(text.toString());
    }

    private static void showInner(CharSequence text) {
        if (sToast == null) {
            sToast = Toast.makeText(sContext, text, Toast.LENGTH_SHORT);
        } else {
            sToast.cancel();
        }
        sToast.setText(text);
        sToast.show();
    }
}
