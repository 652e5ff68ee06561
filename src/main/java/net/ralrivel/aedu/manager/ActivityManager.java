/*
 * Tracks the app's top-level activities through lifecycle callbacks, and only receives them once
 * registered with the Application. It keeps a created list ordered so the most recently resumed
 * activity is last, a started list used to tell when the app leaves the foreground, and a weak
 * reference to the activity currently resumed. Queries and finishing helpers read and edit the
 * created list under its static lock. The singleton comes from a holder class loaded on first use.
 * On the first eligible activity creation it may also install, by reflection, a helper that makes
 * the input method manager release a served view whose window is gone.
 */
package net.ralrivel.aedu.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**Activity管理类
 * 通过Activity生命周期回调记录应用已创建、已启动的Activity以及当前前台显示的Activity
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Holder idiom: the instance is created when getInstance first loads Holder.
     */
    private static class Holder {
        private static ActivityManager sInstance = new ActivityManager();
    }

    private static final Object sCreatedActivitiesLock = new Object();
    private static final Object sStartedActivitiesLock = new Object();

    /**
     * Cleared on pause and dropped on stop or destroy, so a non-null get() means some activity is
     * between resume and pause.
     */
    private static WeakReference<Activity> mCurrentActivityRef;
    private final List<Activity> mCreatedActivities = new ArrayList<>();
    private final List<Activity> mStartedActivities = new ArrayList<>();
    /**
     * Set once the API level check passes, even if reflection then fails, so the workaround is
     * attempted at most once.
     */
    private boolean fixFocusedViewLeak = false;
    private Application.ActivityLifecycleCallbacks mFocusCleanerCallbacks;

    public boolean isAppForeground() {
        return mCurrentActivityRef != null && mCurrentActivityRef.get() != null;
    }


    public static ActivityManager getInstance() {
        return Holder.sInstance;
    }


    /**
     * 查询该App管理器中是否存在指定的Activity
     */
    public synchronized boolean exists(Activity activity) {
        synchronized (sCreatedActivitiesLock) {
            // contains uses Activity equality, so this matches the exact instance.
            return mCreatedActivities.contains(activity);
        }
    }

    /**
     * 查询该App管理器中是否存在指定类实例的Activity
     */
    public synchronized boolean exists(Class<? extends Activity> activityClass) {
        synchronized (sCreatedActivitiesLock) {
            for (Activity activity : mCreatedActivities) {
                // Only an exact class match counts; subclasses of activityClass do not.
                if (activity.getClass() == activityClass) return true;
            }
            return false;
        }
    }

    /**
     * 结束所有已创建的Activity
     */
    public synchronized void finishAllActivity() {
        synchronized (sCreatedActivitiesLock) {
            while (mCreatedActivities.size() > 0) {
                // Activities are finished oldest first. Each is removed before finish, so the
                // later onActivityDestroyed finds nothing left to remove.
                Activity activity = mCreatedActivities.remove(0);
                activity.finish();
            }
        }
    }


    /**
     * Finishes every activity above an instance of {@code preserve}; nothing is finished
     * if no such instance exists.
     *
     * @param lowest  if TRUE, the lowest instance of {@code preserve} is kept, otherwise the topmost
     */
    public void killTo(Class<? extends Activity> preserve, boolean lowest) {
        synchronized (sCreatedActivitiesLock) {
            // Example with the list [A, B, A, C, D] and preserve A: with lowest, the scan runs
            // down to index 0 and D, C, A and B are finished; without it, the scan stops at index
            // 2 and only D and C are finished.
            int preserveEndIndex = -1;

            if (lowest) {
                for (int i = mCreatedActivities.size() - 1; i >= 0; --i) {
                    if (mCreatedActivities.get(i).getClass() == preserve) {
                        preserveEndIndex = i;
                    }
                }
            } else {
                for (int i = mCreatedActivities.size() - 1; i >= 0; --i) {
                    if (mCreatedActivities.get(i).getClass() == preserve) {
                        preserveEndIndex = i;
                        break;
                    }
                }
            }

            if (preserveEndIndex >= 0) {
                // Walks from the top down, finishing and removing each entry, so the indices still
                // to visit stay valid.
                for (int i = mCreatedActivities.size() - 1; i > preserveEndIndex; --i) {
                    mCreatedActivities.get(i).finish();
                    mCreatedActivities.remove(i);
                }
            }
        }
    }

    /**
     * 获取当前应用前台显示的Activity；如果当前没有Activity处于显示状态，则返回null
     * 注意：返回的Activity必须使用Weak引用持有，不能使用强引用进行持有，避免引起内存泄漏
     */
    public synchronized Activity getCurrentActivity() {
        return mCurrentActivityRef == null ? null : mCurrentActivityRef.get();
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Activities hosted inside a parent activity are skipped here and in every callback below;
        // only top-level ones are tracked.
        if (activity.getParent() != null) return;

        try {
            // When this call installs the focus cleaner, the activity now being created is already
            // past the normal dispatch to it. Its onActivityCreated is therefore called directly
            // once.
            boolean cleanerPending = mFocusCleanerCallbacks == null;
            fixFocusedViewLeak(activity.getApplication());
            if (cleanerPending && mFocusCleanerCallbacks != null) {
                mFocusCleanerCallbacks.onActivityCreated(activity, savedInstanceState);
            }
        } catch (Exception e) {
            // Any failure while installing is printed, and tracking continues.
            System.out.println(e);
        }

        if (activity.getParent() != null) return;

        synchronized (sCreatedActivitiesLock) {
            mCreatedActivities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity.getParent() != null) return;

        synchronized (sStartedActivitiesLock) {
            // Removing and then adding keeps one entry per activity and moves it to the end.
            mStartedActivities.remove(activity);
            mStartedActivities.add(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity.getParent() != null) return;

        if (mCurrentActivityRef != null) {
            // The old reference is cleared rather than reused, so anything still holding it sees
            // null.
            mCurrentActivityRef.clear();
        }
        mCurrentActivityRef = new WeakReference<Activity>(activity);
        synchronized (sCreatedActivitiesLock) {
            // Moving the resumed activity to the end keeps the list in order of the most recent
            // resume, which is what killTo treats as being above.
            mCreatedActivities.remove(activity);
            mCreatedActivities.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity.getParent() != null) return;

        if (mCurrentActivityRef != null && activity.equals(mCurrentActivityRef.get())) {
            mCurrentActivityRef.clear();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.getParent() != null) return;

        synchronized (sStartedActivitiesLock) {
            mStartedActivities.remove(activity);

            // The reference is dropped only when no started activity remains and the stopped one
            // was current, which makes isAppForeground false.
            if (mStartedActivities.size() == 0) {
                if (mCurrentActivityRef != null && activity.equals(mCurrentActivityRef.get())) {
                    mCurrentActivityRef.clear();
                    mCurrentActivityRef = null;
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.getParent() != null) return;

        if (mCurrentActivityRef != null && activity.equals(mCurrentActivityRef.get())) {
            mCurrentActivityRef.clear();
            mCurrentActivityRef = null;
        }

        synchronized (sCreatedActivitiesLock) {
            mCreatedActivities.remove(activity);
        }
    }

    // Works around the InputMethodManager keeping a reference to a view of a destroyed
    // activity; only applied once and only on API 15 to 23.
    private void fixFocusedViewLeak(Application application) throws Exception{

        // Below API 15 or above API 23, nothing is done and the flag stays unset.
        if (fixFocusedViewLeak || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                || Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return;
        }
        fixFocusedViewLeak = true;

        final InputMethodManager inputMethodManager =
                (InputMethodManager)application.getSystemService(Context.INPUT_METHOD_SERVICE);
        final Field mServedViewField;
        final Field mHField;
        final Method finishInputLockedMethod;

        // All private members are looked up before anything is registered. If one is missing, the
        // error is logged and no cleaner is installed, and because the flag is already set this is
        // not retried.
        try {
            mServedViewField = InputMethodManager.class.getDeclaredField("mServedView");
            mServedViewField.setAccessible(true);
            mHField = InputMethodManager.class.getDeclaredField("mH");
            mHField.setAccessible(true);
            finishInputLockedMethod = InputMethodManager.class.getDeclaredMethod("finishInputLocked");
            finishInputLockedMethod.setAccessible(true);
            final Method focusInMethod =
                    InputMethodManager.class.getDeclaredMethod("focusIn", View.class);
            focusInMethod.setAccessible(true);
        } catch (NoSuchMethodException | NoSuchFieldException unexpected) {
            Log.e("IMMLeaks", "Unexpected reflection exception", unexpected);
            return;
        }

        mFocusCleanerCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    // Each created activity gets its own cleaner on the root view's tree observer,
                    // so every focus change in that window reaches it.
                    ReferenceCleaner cleaner = new ReferenceCleaner(inputMethodManager, mHField, mServedViewField, finishInputLockedMethod);
                    activity.getWindow().getDecorView().getRootView().getViewTreeObserver().addOnGlobalFocusChangeListener(cleaner);
                } catch (Exception e) {
                    System.out.println(e);
                }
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
            public void onActivityDestroyed(Activity activity) {
            }
        };
        application.registerActivityLifecycleCallbacks(mFocusCleanerCallbacks);
    }


    /**
     * Chains three listeners. A focus change moves a detach watch onto the newly focused view;
     * when that view leaves its window, an idle handler is queued; when the queue goes idle, the
     * manager's served view is checked and released if its window is gone.
     */
    static class ReferenceCleaner implements MessageQueue.IdleHandler, View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalFocusChangeListener {
        private final InputMethodManager inputMethodManager;
        private final Field mHField;
        private final Field mServedViewField;
        private final Method finishInputLockedMethod;

        ReferenceCleaner(InputMethodManager inputMethodManager, Field mHField, Field mServedViewField, Method finishInputLockedMethod) {
            this.inputMethodManager = inputMethodManager;
            this.mHField = mHField;
            this.mServedViewField = mServedViewField;
            this.finishInputLockedMethod = finishInputLockedMethod;
        }

        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            // A null new focus leaves the current watch in place.
            if (newFocus == null) return;
            try {
                if (oldFocus != null) {
                    oldFocus.removeOnAttachStateChangeListener(this);
                }
                // Any pending idle run is cancelled, since focus has moved to a view that is still
                // attached.
                Looper.myQueue().removeIdleHandler(this);
                newFocus.addOnAttachStateChangeListener(this);
            } catch (Exception e) {
                System.out.println(e);
            }
        }

        public void onViewAttachedToWindow(View v) {
        }

        public void onViewDetachedFromWindow(View v) {

            try {
                v.removeOnAttachStateChangeListener(this);
                // Removing and then adding keeps at most one queued run of this handler.
                Looper.myQueue().removeIdleHandler(this);
                Looper.myQueue().addIdleHandler(this);
            } catch (Exception e) {
                System.out.println(e);
            }
        }

        @Override public boolean queueIdle() {
            try {
                clearInputMethodManagerLeak();
            } catch (Exception e) {
                System.out.println(e);
            }
            // Returning false removes the handler after this single run.
            return false;
        }

        private void clearInputMethodManagerLeak() throws Exception {
            // The served view is read and changed while holding the monitor of the object stored
            // in mH.
            synchronized (mHField.get(inputMethodManager)) {
                View servedView = (View) mServedViewField.get(inputMethodManager);
                if (servedView != null) {
                    // A window visibility other than GONE means the view's window still exists, so
                    // the detach watch is renewed, removed first to avoid a duplicate listener.
                    boolean servedViewAttached = servedView.getWindowVisibility() != View.GONE;
                    if (servedViewAttached) {
                        // The view is still visible; wait for it to be detached.
                        servedView.removeOnAttachStateChangeListener(this);
                        servedView.addOnAttachStateChangeListener(this);
                    } else {
                        Activity extractedActivity = extractActivity(servedView.getContext());
                        if (extractedActivity == null || extractedActivity.getWindow() == null) {
                            // Bad context, we need to clear the reference.
                            finishInputLockedMethod.invoke(inputMethodManager);
                        } else {
                            View peekDecorView = extractedActivity.getWindow().peekDecorView();
                            boolean peekDecorViewAttached = peekDecorView.getWindowVisibility() != View.GONE;
                            // Moving focus to the live decor view means the served view is no
                            // longer the one from the gone window; when the decor is gone too,
                            // input is finished instead.
                            if (peekDecorViewAttached) {
                                // Move the focus to the still visible window.
                                peekDecorView.requestFocusFromTouch();
                            } else {
                                finishInputLockedMethod.invoke(inputMethodManager);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Extract context top activity
         *
         * @param context target context
         * @return Top activity, null if failed
         */
        private Activity extractActivity(Context context) throws Exception {
            // Unwraps ContextWrapper bases until an Activity is found; an Application, a context
            // that is not a wrapper, null, or a wrapper whose base is itself all yield null.
            while (true) {
                if (context == null) {
                    return null;
                } else if (context instanceof Application) {
                    return null;
                } else if (context instanceof Activity) {
                    return (Activity) context;
                } else if (context instanceof ContextWrapper) {
                    Context baseContext = ((ContextWrapper) context).getBaseContext();
                    if (baseContext == context) {
                        // Prevent an infinite loop
                        return null;
                    } else {
                        context = baseContext;
                    }
                } else {
                    return null;
                }
            }
        }
    }
}
