/*
 * Keeps the app running after crashes on the main thread. install runs once: it stores the
 * Application, sets a toast-showing handler and wraps the previous default handler. restartLooper
 * posts a task that re-enters Looper.loop forever, catching each throwable, logging it and
 * counting identical repeats. It then posts a toast to a dedicated HandlerThread. From the fifth
 * identical exception in a row the handler is told the error is serious, and the default handler
 * then exits the process. The static state is shared by these paths, and clear resets the repeat
 * count.
 */
package net.ralrivel.aedu.exceptions;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.aedu.log.Logger;

/**
 * Utility for exception.
 */
public class ExceptionManager {

    private static UncaughtExceptionHandler mUncaughtExceptionHandler;
    /**
     * Holds only a run of identical consecutive stack strings, so its size is the repeat count.
     */
    private final static List<String> latestExceptions = new ArrayList<>();
    private static Application mApplication;
    /**
     * Created lazily inside the main-thread catch block, so only the main thread ever assigns it.
     */
    private static Handler sToastHandler;

    private static class DefaultUncaughtExceptionHandler implements UncaughtExceptionHandler {
        private final Application mApplication;
        private Toast mToast = null;

        public DefaultUncaughtExceptionHandler(Application application) {
            this.mApplication = application;
        }

        /**
         * Reuses one Toast so repeated failures update its text instead of queueing new toasts.
         * Any error while showing is ignored.
         */
        @Override
        public void uncaughtException(boolean serious, final Throwable e) {
            try {
                if (mToast == null) {
                    mToast = Toast.makeText(mApplication, "Oops,we had some problems.", Toast.LENGTH_SHORT);
                } else {
                    mToast.setText("Oops,we had some problems.");
                }
                mToast.show();
                if (!serious) {
                    return;
                }
                System.exit(0);
            } catch (Exception e2) {
            }
        }
    }

    public static synchronized void install(final Application application, final String appName) {
        // Only the first call installs; later calls return without changing anything.
        if (mApplication != null) {
            return;
        }
        mApplication = application;

        mUncaughtExceptionHandler = new DefaultUncaughtExceptionHandler(application);

        final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Reached by throwables outside the protected loop, such as crashes on background threads.
        // It restores the previous handler and posts another protected loop. If looping on the
        // crashing thread throws, as it does on a thread with no Looper, the previous handler
        // receives the original exception.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Logger.get().reportError(ex);
                if (handler != null) {
                    Thread.setDefaultUncaughtExceptionHandler(handler);//恢复原有的默认异常处理器
                }

                try {
                    ExceptionManager.restartLooper();
                    Looper.loop();
                } catch (Exception e) {
                    Logger.get().reportError(e);
                    if (handler != null) {
                        handler.uncaughtException(thread, ex);
                    }
                }
            }
        });
        // Protects the main thread at once, not only after the first uncaught exception.
        restartLooper();
    }

    private static void restartLooper() {
        // Runs ahead of other pending messages. This Looper.loop nests inside the main looper's
        // dispatch and serves the same queue, so a throwable unwinds only to this catch and the
        // while loop re-enters it.
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        Looper.loop();
                    } catch (final Throwable e) {
                        Logger.get().reportError(e);
                        try {
                            final String stackMessage = exceptionToStr(e);
                            // Example: A, A, then B clears the list and adds B, giving size 1;
                            // five A in a row give size 5 and force true.
                            if (latestExceptions.size() > 0
                                    && !latestExceptions.get(latestExceptions.size() - 1).equals(stackMessage)) {
                                latestExceptions.clear();
                            }
                            latestExceptions.add(stackMessage);

                            // Toast needs a Looper on the calling thread, so one shared
                            // thread with its own Looper handles every exception.
                            if (sToastHandler == null) {
                                HandlerThread toastThread = new HandlerThread("ExceptionManager");
                                toastThread.start();
                                sToastHandler = new Handler(toastThread.getLooper());
                            }
                            final boolean force = latestExceptions.size() >= 5;
                            sToastHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mUncaughtExceptionHandler.uncaughtException(force, e);
                                }
                            });
                        } catch (final Throwable ex1) {
                            Logger.get().reportError(ex1);
                        }
                    }
                }
            }
        });
    }


    /**
     * Joins the stack text of e and each cause; this string is the identity used to detect
     * repeats.
     */
    private static String exceptionToStr(Throwable e) {
        String stackMessage = "";
        Throwable t = e;
        while (t != null) {
            try {
                stackMessage += Log.getStackTraceString(t);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            t = t.getCause();
        }
        return stackMessage;
    }

    /**
     * Replaces the handler that the toast thread calls for every caught main-thread exception.
     */
    public static void setUncaughtExceptionHandler(UncaughtExceptionHandler handler) {
        mUncaughtExceptionHandler = handler;
    }

    /**
     * Resets the count, so the next exception starts a new run at one.
     */
    public static void clear() {
        latestExceptions.clear();
    }

    public interface OnRestartListener {
        void onRestart(Application application);
    }

    /**
     * serious is true once the same exception has repeated at least five times in a row.
     */
    public interface UncaughtExceptionHandler {
        void uncaughtException(boolean serious, Throwable e);
    }
}
