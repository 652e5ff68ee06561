/*
 * Application-wide lifecycle callback and helper facade in which every method forwards to the
 * shared ActivityManager. ActivityManager holds the single record of open activities. Once this
 * one instance is registered with the Application, each lifecycle event keeps that record current,
 * so has, killTo and finishAll act on up-to-date state. exit finishes every activity and then ends
 * the process.
 */
package com.ralrivel.smartstudy.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import net.ralrivel.aedu.manager.ActivityManager;

/**
 * Activity栈：TeacherApp登记的生命周期回调，每个调用和回调都交给ActivityManager，由它记录唯一的一份Activity列表
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ActivityStack sInstance = new ActivityStack();

    public static ActivityStack getInstance() {
        return sInstance;
    }

    /**
     * 栈中是否有该类的Activity
     */
    public boolean has(Class<? extends Activity> activityClass) {
        return ActivityManager.getInstance().exists(activityClass);
    }

    /**
     * 结束该类Activity之上的所有Activity
     *
     * @param lowest true：保留最底下的一个该类Activity，false：保留最上面的一个
     */
    public void killTo(Class<? extends Activity> activityClass, boolean lowest) {
        ActivityManager.getInstance().killTo(activityClass, lowest);
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        ActivityManager.getInstance().finishAllActivity();
    }

    /**
     * 退出应用
     */
    public void exit() {
        // Activities are finished first so each goes through its normal teardown before the
        // process ends.
        finishAll();
        System.exit(0);
        Process.killProcess(Process.myPid());
    }

    /**
     * Each lifecycle callback passes its arguments straight through; ActivityManager alone decides
     * what to record.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityManager.getInstance().onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityManager.getInstance().onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityManager.getInstance().onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityManager.getInstance().onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityManager.getInstance().onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ActivityManager.getInstance().onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityManager.getInstance().onActivityDestroyed(activity);
    }
}
