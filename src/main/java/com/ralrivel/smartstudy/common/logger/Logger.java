/*
 * Static logger that sends each message to logcat when debug is on and always appends a
 * timestamped line to an in-memory buffer. That buffer is appended to a per-day text file in
 * app-private storage when it passes 200 KB, when any activity pauses, and on a crash. init must
 * run first: it stores the context that getLogDir needs, registers the pause hook, and, for build
 * types containing "official", installs a crash handler that logs the error and tries to keep the
 * main message loop running.
 */
package com.ralrivel.smartstudy.common.logger;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @Description 日志
 */
public class Logger {
    /**
     * Used only for logcat; the buffered lines carry no tag.
     */
    private static String tag = "Logger";
    /**
     * SimpleDateFormat is not thread-safe, so log formats under a lock on this instance.
     */
    private static final DateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault());
    /**
     * Gates only logcat output; buffered file logging happens regardless.
     */
    private static boolean debug;

    private static Context sContext;
    /**
     * Receives crashes the custom handler cannot recover from; null if init was given none.
     */
    private static Thread.UncaughtExceptionHandler sUncaughtExceptionHandler;

    /**
     * Holds formatted lines between saves; save writes it out and resets it.
     */
    private static final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private static final PrintStream ps = new PrintStream(buffer);

    /**
     * Threshold in bytes (204,800); once the buffer exceeds it, log triggers a save.
     */
    private static final int MAX_SIZE = 200 * 1024;
    /**
     * Only onActivityPaused acts, flushing the buffer so recent lines reach disk whenever an
     * activity leaves the foreground.
     */
    private static final Application.ActivityLifecycleCallbacks sActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
            save();
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static void init(Application app, Thread.UncaughtExceptionHandler uncaughtExceptionHandler, String buildType) {
        sContext = app;
        sUncaughtExceptionHandler = uncaughtExceptionHandler;
        app.registerActivityLifecycleCallbacks(sActivityLifecycleCallbacks);
        // A null buildType throws here, after the context and lifecycle hook are already
        // registered.
        if (buildType.toLowerCase().contains("official")) {
            Thread.setDefaultUncaughtExceptionHandler(new Logger.CustomUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
        }

    }

    public static void setTag(String tag) {
        Logger.tag = tag;
    }

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void v(String msg) {
        v(msg, null);
    }

    public static void i(String msg) {
        i(msg, null);
    }

    public static void d(String msg) {
        d(msg, null);
    }

    public static void w(String msg) {
        w(msg, null);
    }

    public static void e(String msg) {
        e(msg, null);
    }

    /**
     * The throwable's message, which can be null, becomes the logged text.
     */
    public static void v(Throwable throwable) {
        v(throwable.getMessage(), throwable);
    }

    public static void i(Throwable throwable) {
        i(throwable.getMessage(), throwable);
    }

    public static void d(Throwable throwable) {
        d(throwable.getMessage(), throwable);
    }

    public static void w(Throwable throwable) {
        w(throwable.getMessage(), throwable);
    }

    public static void e(Throwable throwable) {
        e(throwable.getMessage(), throwable);
    }

    /**
     * With a throwable, logcat gets the message, the throwable's message and its stack trace; the
     * buffered copy is written by log even when debug is off.
     */
    public static void v(String msg, Throwable throwable) {
        if (debug) {
            if (throwable == null) {
                Log.v(tag, msg);
            } else {
                Log.v(tag, msg + '\n' + throwable.getMessage() + '\n' + Log.getStackTraceString(throwable));
            }
        }

        log("V", msg, throwable);
    }

    public static void i(String msg, Throwable throwable) {
        if (debug) {
            if (throwable == null) {
                Log.i(tag, msg);
            } else {
                Log.i(tag, msg + '\n' + throwable.getMessage() + '\n' + Log.getStackTraceString(throwable));
            }
        }
        log("I", msg, throwable);
    }

    public static void d(String msg, Throwable throwable) {
        if (debug) {
            if (throwable == null) {
                Log.d(tag, msg);
            } else {
                Log.d(tag, msg + '\n' + throwable.getMessage() + '\n' + Log.getStackTraceString(throwable));
            }
        }
        log("D", msg, throwable);
    }

    public static void w(String msg, Throwable throwable) {
        if (debug) {
            if (throwable == null) {
                Log.w(tag, msg);
            } else {
                Log.w(tag, msg + '\n' + throwable.getMessage() + '\n' + Log.getStackTraceString(throwable));
            }
        }
        log("W", msg, throwable);
    }

    public static void e(String msg, Throwable throwable) {
        if (debug) {
            if (throwable == null) {
                Log.e(tag, msg);
            } else {
                Log.e(tag, msg + '\n' + throwable.getMessage() + '\n' + Log.getStackTraceString(throwable));
            }
        }
        log("E", msg, throwable);
    }

    /**
     * Writes "[time][level]msg" as one line, followed by the stack trace and an extra line break
     * when a throwable is given.
     */
    private static void log(String level, String msg, Throwable throwable) {
        try {
            ps.print("[");
            String time;
            synchronized (format) {
                time = format.format(new Date());
            }
            ps.print(time);
            ps.print("]");

            ps.print("[");
            ps.print(level);
            ps.print("]");

            ps.print(msg);
            ps.println();
            if (throwable != null) {
                throwable.printStackTrace(ps);
                ps.println();
            }

            // Checked first without the lock, then again under the buffer lock, so only one thread
            // saves once the threshold is crossed.
            if (buffer.size() > MAX_SIZE) {
                synchronized (buffer) {
                    if (buffer.size() > MAX_SIZE) {
                        save();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holding the buffer lock, which ByteArrayOutputStream's own write methods also take, keeps
     * new lines from landing between toString and reset, so none are dropped unwritten.
     */
    public static void save() {
        synchronized (buffer) {
            try {
                File file = getLogFile();

                // Append mode, so every save on the same day adds to one file.
                FileWriter fileWriter = new FileWriter(file, true);
                try {
                    fileWriter.write(buffer.toString());
                } finally {
                    fileWriter.close();
                }

                // Reached only after a successful write; if writing throws, the text stays
                // buffered for the next save.
                buffer.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs sContext from init; before that this throws a NullPointerException. Creates a logs
     * folder inside the app-private directory that getDir returns for that name.
     */
    public static File getLogDir() {
        File filesDir = sContext.getDir(Environment.DIRECTORY_DOCUMENTS, Context.MODE_PRIVATE);
        File file = new File(filesDir, "logs");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * One file per day, named by the current date as yyyyMMdd plus .txt. A failed createNewFile is
     * only printed; FileWriter then tries to create the file itself.
     */
    private static File getLogFile() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String dateString = formatter.format(new Date());

        File file = new File(getLogDir(), dateString + ".txt");

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * Installed by init as the default handler for official builds: logs and saves the crash, then
     * tries to keep message processing going rather than letting the thread end.
     */
    private static class CustomUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

        private final Thread.UncaughtExceptionHandler originHandler;

        public CustomUncaughtExceptionHandler(Thread.UncaughtExceptionHandler originHandler) {
            this.originHandler = originHandler;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Logger.e(ex.getMessage(), ex);
            // Saved at once so the crash trace reaches disk even while the buffer is under
            // MAX_SIZE.
            save();

            try {
                // Queues a task at the front of the main thread's queue that runs that thread's
                // message loop inside an endless retry loop.
                restartLooper();
                // This runs the crashed thread's own looper. It throws if that thread has none;
                // sUncaughtExceptionHandler then gets the original crash, not that error.
                Looper.loop();
            } catch (Exception e) {
                Logger.e(e.getMessage(), e);

                if (sUncaughtExceptionHandler != null) {
                    sUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), Looper.myLooper() == null ? ex : e);
                }
            }
        }

        private void restartLooper() {
            Handler mainHandler = new Handler(Looper.getMainLooper());

            mainHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    // An exception thrown while handling a message ends that Looper.loop call.
                    // Catching it, passing it to sUncaughtExceptionHandler when set, and looping
                    // again keeps the main thread handling messages.
                    while (true) {
                        try {
                            Looper.loop();
                        } catch (Throwable e) {
                            Logger.e(e.getMessage(), e);
                            if (sUncaughtExceptionHandler != null) {
                                sUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                }
            });
        }
    }
}
