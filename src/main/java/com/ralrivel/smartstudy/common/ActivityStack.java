package com.ralrivel.smartstudy.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈：通过生命周期回调记录已创建的Activity（按创建顺序）
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStack sInstance = new ActivityStack();

    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return sInstance;
    }

    /**
     * 栈中是否有该类的Activity
     */
    public synchronized boolean has(Class<? extends Activity> activityClass) {
        for (Activity activity : mActivities) {
            if (activity.getClass() == activityClass && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 结束该类Activity之上的所有Activity
     *
     * @param lowest true：保留最底下的一个该类Activity，false：保留最上面的一个
     */
    public synchronized void killTo(Class<? extends Activity> activityClass, boolean lowest) {
        int index = -1;
        for (int i = 0; i < mActivities.size(); i++) {
            if (mActivities.get(i).getClass() == activityClass) {
                index = i;
                if (lowest) {
                    break;
                }
            }
        }
        if (index < 0) {
            return;
        }
        for (int i = mActivities.size() - 1; i > index; i--) {
            mActivities.remove(i).finish();
        }
    }

    /**
     * 结束所有Activity
     */
    public synchronized void finishAll() {
        while (!mActivities.isEmpty()) {
            mActivities.remove(mActivities.size() - 1).finish();
        }
    }

    /**
     * 退出应用
     */
    public void exit() {
        finishAll();
        System.exit(0);
        Process.killProcess(Process.myPid());
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }
}
