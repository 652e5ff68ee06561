/*
 * Shows short toasts with a custom layout, either centered or at the default position. Both show
 * methods build a new Toast from the stored application context on every call, inflating
 * layout_toast with the text. A call from a background thread is first posted to the main looper.
 * init must run before any toast is shown; otherwise a RuntimeException is thrown on the calling
 * thread, or later on the main thread for posted calls.
 */
package com.ralrivel.smartstudy.common.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrivel.smartstudy.common.R;

public class ToastUtils {

    private static Context mContext;
    private static Toast mToast;

    private ToastUtils() {

    }

    public static void init(Application application) {
        mContext = application.getApplicationContext();
    }

    /**
     * A null or empty string is shown as blank text instead of failing.
     */
    private static View getToastView(String content) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_toast, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(TextUtils.isEmpty(content) ? "" : content);
        return view;
    }

    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 显示中间toast
     *
     * @param content 内容
     */
    public static void show(final String content) {
        // Toasts are created on the main looper, so the same steps run either directly or from a
        // posted Runnable.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mContext != null) {
                // A fresh Toast is made per call and the earlier one is not cancelled, so rapid
                // calls are shown one after another.
                mToast = new Toast(mContext);
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.setView(getToastView(content));
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            } else {
                throw new RuntimeException("ToastUtils not init.");
            }
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mContext != null) {
                        mToast = new Toast(mContext);
                        mToast.setDuration(Toast.LENGTH_SHORT);
                        mToast.setView(getToastView(content));
                        mToast.setGravity(Gravity.CENTER, 0, 0);
                        mToast.show();
                    } else {
                        throw new RuntimeException("ToastUtils not init.");
                    }
                }
            });

        }
    }

    /**
     * 显示底部toast
     *
     * @param content 内容
     */
    public static void showBottom(final String content) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mContext != null) {
                // Without setGravity, the platform's default toast position is used.
                mToast = new Toast(mContext);
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.setView(getToastView(content));
                mToast.show();
            } else {
                throw new RuntimeException("ToastUtils not init.");
            }
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mContext != null) {
                        mToast = new Toast(mContext);
                        mToast.setDuration(Toast.LENGTH_SHORT);
                        mToast.setView(getToastView(content));
                        mToast.show();
                    } else {
                        throw new RuntimeException("ToastUtils not init.");
                    }
                }
            });

        }
    }
}
