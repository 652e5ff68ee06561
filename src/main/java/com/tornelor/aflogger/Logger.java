/*
 * Hands out one shared Logger per name from a synchronized cache. Each logger writes to Logcat at
 * the requested level, using its name as the tag.
 */
package com.tornelor.aflogger;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 命名日志，输出到Logcat，日志名作为tag
 */
public class Logger {

    private static final String DEFAULT_NAME = "Logger";
    private static final Map<String, Logger> sLoggers = new HashMap<>();

    private final String mName;

    private Logger(String name) {
        mName = name;
    }

    public static Logger getDefault() {
        return get(DEFAULT_NAME);
    }

    /**
     * Synchronized because the HashMap is not thread-safe. Repeated calls with the same name
     * return the same instance.
     */
    public static synchronized Logger get(String name) {
        Logger logger = sLoggers.get(name);
        if (logger == null) {
            logger = new Logger(name);
            sLoggers.put(name, logger);
        }
        return logger;
    }

    public void d(String msg) {
        log(Log.DEBUG, msg);
    }

    public void e(String msg) {
        log(Log.ERROR, msg);
    }

    /**
     * @param level android.util.Log的级别，如Log.DEBUG
     */
    public void log(int level, String msg) {
        // String.valueOf turns a null msg into "null", because Log.println throws on a null
        // message.
        Log.println(level, mName, String.valueOf(msg));
    }
}
