/*
 * Base for the app's MVP activities, built on CommonActivity. Every touch passes through
 * dispatchTouchEvent, where a tap (a press with no move beyond the touch slop) feeds a counter.
 * Seven quick taps open the log list. attachBaseContext applies a density factor chosen by device
 * type, and getResources forces the font scale back to 1.0. initEye adds a full-size overlay over
 * the content view; openEye and closeEye then tint it or clear it, and they do nothing until
 * initEye has run.
 */
package com.ralrivel.smartstudy.modules.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralrivel.smartstudy.LogListActivity;
import com.ralrivel.smartstudy.TeacherApp;
import com.ralrivel.smartstudy.common.ui.CommonActivity;
import com.ralrivel.smartstudy.util.DeviceUtil;

import net.ralrivel.aedu.mvp.IMvpPresenter;
import net.ralrivel.aedu.mvp.IMvpView;

/***
 * BaseActivity
 * @param <V>
 * @param <P>
 */

public abstract class BaseActivity<V extends IMvpView, P extends IMvpPresenter> extends CommonActivity<V, P> {
    /**
     * -1 means not read yet; it is filled on the first touch event from ViewConfiguration.
     */
    private int touchSlop = -1;
    private float lastX;
    private float lastY;
    private boolean moved = false;
    private FrameLayout view;
    /**
     * Fires 500 ms after the last tap and resets the tap count. Returning false leaves the message
     * to the handler's default handling.
     */
    private final Handler logOpenHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            count = 0;
            return false;
        }
    });
    private int count = 0;

    @Override

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (-1 == touchSlop) {
            ViewConfiguration conf = ViewConfiguration.get(this);
            touchSlop = conf.getScaledTouchSlop();
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getRawX();
            lastY = event.getRawY();
            moved = false;
        } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
            float xMove = event.getRawX();
            float yMove = event.getRawY();

            // Straight-line distance from the last stored point. While no move has been seen, that
            // point follows each move event, so this is a per-step distance, not the distance from
            // the down point.
            double distance = Math.sqrt((xMove - lastX) * (xMove - lastX) + (yMove - lastY) * (yMove - lastY));

            // Once a move has passed the slop, the stored point stops updating and the gesture
            // stays marked as moved until the next ACTION_DOWN.
            if (!moved) {
                if (Double.compare(distance, touchSlop) > 0) {
                    moved = true;
                }
                lastX = xMove;
                lastY = yMove;
            }

        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            // Only a press released without passing the slop counts toward the log-list taps.
            if (!moved) {
                tryOpenLogger();
            }
        }

        // The event is always handed on, so counting taps never takes them away from the views.
        return super.dispatchTouchEvent(event);
    }

    /**
     * This counts quick taps. Each tap restarts a 500 ms timer that resets the count, so only taps
     * less than 500 ms apart add up. The 7th tap opens the log list and sets the count back to 0.
     */
    private void tryOpenLogger() {
        logOpenHandler.removeMessages(0);
        logOpenHandler.sendEmptyMessageDelayed(0, 500);
        count++;
        if (count == 7) {
            count = 0;
            startActivity(new Intent(this, LogListActivity.class));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Phones get factor 1.5 and pads 1.0, as decided by DeviceUtil.isPad on the application
        // context.
        if (!DeviceUtil.isPad(TeacherApp.getInstance())) {
            Density.setDensity(TeacherApp.getInstance(), this, 1.5f);
        } else {
            Density.setDensity(TeacherApp.getInstance(), this, 1.0f);
        }
    }

    /**
     * Adds a transparent, match-parent FrameLayout on top of the content view and keeps it in the
     * view field. openEye and closeEye are no-ops until this has run.
     */
    protected void initEye(Context mContext) {
        ViewGroup decorView = ((ViewGroup) findViewById(android.R.id.content));
        view = new FrameLayout(mContext);
        view.setBackgroundColor(0);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        decorView.addView(view, layoutParams);
    }

    /*****************
     * 护眼功能
     */
    public int getFilterColor() {
        // With t = 10, progress = 0.125, so blue = (int) 52.5 = 52, red = (int) 176.25 = 176,
        // green = (int) 158.75 = 158 and alpha = (int) 22.5 = 22. The result is argb(22, 176, 158,
        // 52), a faint warm tint.
        int t = 10;
        float progress = t / 80.0f;
        int colorBlue = (int) (60f - (progress * 60f));
        int colorRed = (int) (200 - (progress * 190));
        int colorGreen = (int) (180 - (progress * 170));
        int colorGrade = (int) (180f * progress);
        return Color.argb(colorGrade, colorRed, colorGreen, colorBlue);
    }

    public void openEye() {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(getFilterColor());
    }

    public void closeEye() {
        if (view == null) {
            return;
        }
        // Color 0 is fully transparent, which removes the tint.
        view.setBackgroundColor(0);
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /**
     * 此方法用于屏幕适配，当手机设置里面改变字体大小之后，此处统一设置成默认字体大小
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //重新设置字体大小
        if (res != null && res.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = 1.0f;
            //字体大小恢复至原来的大小
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }
}
