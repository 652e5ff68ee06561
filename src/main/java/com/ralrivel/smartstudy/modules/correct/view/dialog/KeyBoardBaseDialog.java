/*
 * Base for dialogs that sit above the soft keyboard. It opens with a translucent style, stretches
 * its window to the screen width and records the screen height minus the status bar, so subclasses
 * can tell from a view's height whether the keyboard is up. Dismiss events go first to the
 * onDismiss hook and reach the outside listener only when that hook returns false. Subclasses call
 * handleCommonActions from onCreate once the window exists.
 */
package com.ralrivel.smartstudy.modules.correct.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.ralrivel.smartstudy.R;

import java.lang.reflect.Field;

public class KeyBoardBaseDialog extends Dialog {
    // 应用显示的全高
    private int mContentAreaHeight = 0;
    private DialogInterface.OnDismissListener mOnDismissListener;
    protected InputMethodManager mInputMethodManager;

    public KeyBoardBaseDialog(Context context) {
        super(context, R.style.dialog_translucent);
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This is the listener registered with Dialog itself; the overridden setOnDismissListener
        // stores outside listeners here instead, so they are reached only through this chain.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!KeyBoardBaseDialog.this.onDismiss(KeyBoardBaseDialog.this)) {
                    // 如果onDismiss中没有处理，则调用外部设置进来的回调处理
                    if (mOnDismissListener != null) {
                        mOnDismissListener.onDismiss(dialog);
                    }
                }
            }
        });
    }

    /**
     * 获取状态栏高度
     */
    protected int getStatusBarHeight(Context context) {
        try {
            // Reads the platform's internal status bar dimension id by reflection; on any failure
            // it falls back to the top of the visible display frame, and then to a fixed 75
            // pixels.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            try {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                return rect.top > 0 ? rect.top : 75;
            } catch (Exception e2) {
                return 75;
            }
        }
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() == null) {
            return;
        }
    }

    protected void handleCommonActions() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = metrics.widthPixels;   // 设置窗口的宽
        getWindow().setAttributes(lp); //使设置生效
        // The height left for the app, for example 1920 - 75 = 1845 pixels when the status bar
        // lookup falls back to 75.
        mContentAreaHeight = metrics.heightPixels - getStatusBarHeight(getContext());
        // Back presses and outside taps do not cancel the dialog, so closing is left to explicit
        // dismiss calls.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public int getAppHeight() {
        return mContentAreaHeight;
    }

    /**
     * 拦截按下事件，防止点击事件继续传递下去
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every ACTION_DOWN is consumed here, so Dialog's own touch handling receives only the
        // other actions.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 作用同  android.app.Dialog.OnDismissListener ，但是把dialog作为参数返回。子类可以通过重写此方法来处理dismiss的回调事件，优先级比 {@link OnDismissListener}要高，
     * 也就是说，如果该方法中的回调处理能够拦截住dismiss事件，则外部的回调将不会被调用。
     *
     * @return true, 回调处理拦截住了dismiss事件，不再继续分发；否则，将会继续把dismiss事件分发给外部的监听回调。
     */
    protected boolean onDismiss(KeyBoardBaseDialog dialog) {
        return false;
    }
}
