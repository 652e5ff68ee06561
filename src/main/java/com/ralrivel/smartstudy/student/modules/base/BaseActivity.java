/*
 * Base for the app's MVP activities, built on CommonActivity. It adds four behaviours. First, it
 * counts quick taps on the screen and opens LogListActivity after seven of them. Second, it sets
 * the display density in attachBaseContext, shrinking it on tablets except on the login screen.
 * Third, it pins the font scale to 1. Fourth, it supports an optional eye-care overlay: initEye
 * adds the overlay, and onResume tints it or clears it from a stored preference.
 */
package com.ralrivel.smartstudy.student.modules.base;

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
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.TeacherApp;
import com.ralrivel.smartstudy.common.ui.CommonActivity;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.modules.base.Density;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;
import com.ralrivel.smartstudy.util.DeviceUtil;

import net.ralrivel.aedu.content.SharedPreference;
import net.ralrivel.aedu.mvp.IMvpPresenter;
import net.ralrivel.aedu.mvp.IMvpView;

public abstract class BaseActivity<V extends IMvpView, P extends IMvpPresenter> extends CommonActivity<V, P> {
    private float lastX;
    private float lastY;
    /**
     * -1 means not yet loaded; the slop is read on the first touch event, because
     * ViewConfiguration needs the activity's context.
     */
    private int touchSlop = -1;
    /**
     * Set once a gesture has travelled past the touch slop; while it is set, the following
     * ACTION_UP does not count as a tap.
     */
    private boolean moved = false;
    /**
     * The delayed message clears count on the main thread; tryOpenLogger restarts it on each tap.
     */
    private final Handler logOpenHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            count = 0;
            return false;
        }
    });
    private int count = 0;
    private FrameLayout view ;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (-1 == touchSlop) {
            touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getRawX();
            lastY = ev.getRawY();
            moved = false;
        } else if (MotionEvent.ACTION_MOVE == ev.getAction()) {
            float currentX = ev.getRawX();
            float currentY = ev.getRawY();
            // lastX and lastY move with each sample until movement is flagged, so the distance is
            // measured from the previous move event, not from the down point.
            double distance = Math.sqrt((currentX - lastX) * (currentX - lastX) + (currentY - lastY) * (currentY - lastY));
            if (!moved) {
                if (Double.compare(distance, touchSlop) > 0) {
                    moved = true;
                }
                lastX = currentX;
                lastY = currentY;
            }
        } else if (MotionEvent.ACTION_UP == ev.getAction() && !moved) {
            // Only a down followed by an up with no movement past the slop counts toward the seven
            // taps.
            tryOpenLogger();
        }
        // The tap tracking only observes events; every event still goes through normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 连续点击计数，500毫秒内无新的点击则清零
     */
    private void tryOpenLogger() {
        // Restarting the delayed message means count clears 500 ms after the last tap. A seventh
        // tap within that window opens the log list and resets count to 0.
        logOpenHandler.removeMessages(0);
        logOpenHandler.sendEmptyMessageDelayed(0, 500);
        count++;
        if (7 == count) {
            count = 0;
            startActivity(new Intent(this, LogListActivity.class));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        System.out.println("yyyy " + TeacherApp.getInstance().getResources().getDisplayMetrics().density);
        // Pads scale the density by 0.6666667 on every screen except LoginActivity; phones and the
        // login screen use a factor of 1.
        if (DeviceUtil.isPad(TeacherApp.getInstance()) && !(this instanceof LoginActivity)) {
            //平板上除登录界面外缩小显示密度
            Density.setDensity(TeacherApp.getInstance(), this, 0.6666667f);
        } else {
            Density.setDensity(TeacherApp.getInstance(), this, 1);
        }
    }

    /**
     * 设置状态栏背景色,主要作用时设置白色状态下文本颜色深色
     */
    public void setStatusBarColor(int color) {
        // Dark status-bar text is switched on only for the white resource colour; for any other
        // colour the text setting is left as it was.
        if (color == getResources().getColor(R.color.white)){
            StatusBarUtils.setStatusBarTextColor(this, true);
        }
        getWindow().setStatusBarColor(color);
    }


    /**
     * 设置状态栏背景色,设置是否是白色状态下文本深色
     * @param color    设置状态栏背景色
     * @param setText  设置是否是白色状态下文本深色
     */
    public void setStatusBarColor(int color,boolean setText){
        StatusBarUtils.setStatusBarTextColor(this, setText);
        getWindow().setStatusBarColor(color);
    }


    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // If the system font size differs from the default, the configuration is reset to 1.0, so
        // text in sp ignores the user's font setting; after that the check is false and the update
        // is skipped.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {//非默认值
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * 初始化护眼模式
     */
    protected void initEye(Context context){
        // The overlay is added as the last child of the content container, so it draws over the
        // children already there; it has no click handling, so touches pass through to the views
        // below.
        ViewGroup contentParent = (ViewGroup) findViewById(android.R.id.content);
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                |WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                |WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        contentParent.addView(view,params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preference is read on every resume, so a change made on another screen takes effect
        // when the user comes back.
        if(SharedPreference.get().getBoolean("eyeStatus",false)){
            openEye();
        }else{
            closeEye();
        }
    }

    /**
     * 开启护眼模式
     */
    public void openEye(){
        // Until initEye has run, view is null and both openEye and closeEye do nothing.
        if(view == null) return;
        view.setBackgroundColor(getFilterColor());
    }

    /**
     * 关闭护眼模式
     */
    public void closeEye(){
        if(view == null) return;
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 获取护眼模式颜色
     */
    public int getFilterColor(){
          int progress = 10;//护眼模式强度

          float f1 = 200.0f;
          float f2 = 80.0f;
          float f3 = 180.0f;
          float f4 = 180.0f;
          float f6 = 190.0f;
          float f7 = 60.0f;
          float f8 = 60.0f;
          float f9 = 170.0f;
          // With progress 10, f_progress is 10/80 = 0.125, so the colour becomes alpha 22, red
          // 176, green 158 and blue 52 after the floats are truncated.
          float f_progress = progress / f2;
          float f_a = f4 * f_progress;
          float f_r = f1 - f6 * f_progress;
          float f_g = f3 - f9 * f_progress;
          float f_b = f7 - f8 * f_progress;
          return Color.argb((int) f_a, (int) f_r, (int) f_g, (int) f_b);
    }
}
