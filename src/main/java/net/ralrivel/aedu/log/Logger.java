/*
 * Writes leveled log lines both to a daily file and to logcat, keeping one logger per name in a
 * static cache. init must be called first with the Application, because the Wi-Fi lookup and the
 * choice of log directory read that static context. Each log call builds a line from a time stamp,
 * a level letter, the adapted text, two calling stack frames and Wi-Fi info. It appends that line
 * to the day's file through a writer kept open between calls, then sends it to logcat under the
 * logger's name. The instance lock on log also covers the lazily made date formats and the writer
 * state, since only log reaches them.
 */
package net.ralrivel.aedu.log;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.WeakHashMap;

/**应用日志记录器
 * 使用方式：
 * 在程序开始启动的时候（如：Application.onCreate()），调用{@link #init(Application)}初始化日志器所使用的Context
 * 在程序需要VERBOSE/DEBUG/INFO/WARN/ERROR日志打印时，通过{@link #get()}或{@link #get(String)}获取日志管理器后调用对应方法
 * 可通过{@link #setMessageAdapter(MessageAdapter)}设置日志内容的格式器
 */
public class Logger {
    public static final int VERBOSE = 0;
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int WARN = 3;
    public static final int ERROR = 4;
    /**
     * Indexed by level, so WARN (3) maps to "W". The sixth entry has no constant here, and a level
     * outside 0 to 5 gets an empty letter.
     */
    private static final String[] LEVEL_STRS = {"V", "D", "I", "W", "E", "A"};

    public interface MessageAdapter {
        String adapt(String orignalMessage);
    }

    /**
     * The open append writer for the file named by currentDateStr; getLogWritter replaces both
     * together when the day string changes.
     */
    private FileWriter currentLogFileWritter = null;
    private String currentDateStr = null;

    private static class DefaultMessageAdapter implements MessageAdapter {
        @Override
        public String adapt(String msg) {
            return "【" + msg + "】";
        }
    }

    //默认的日志管理器名称
    private static final String DEFAULT_LOGGER_NAME = Logger.class.getSimpleName();
    //日志管理器的缓存，通过key（日志管理器所属组名称）来获取日志管理器
    private static final WeakHashMap<String, Logger> cachedLoggers = new WeakHashMap<>();
    //日志管理器的日志记录格式器
    private MessageAdapter mMessageAdapter = new DefaultMessageAdapter();
    //该日志管理器的名称，也决定了文件日志的存储目录
    private final String name;

    private SimpleDateFormat mLogMessageTimeFormator;
    private SimpleDateFormat mLogFileTimeFormator;

    private static Context sContext;

    private Logger(String name) {
        this.name = name;
    }

    //--------------------------------
    // 创建日志器
    //--------------------------------

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    //使用默认名称获取日志器
    public static Logger get() {
        return doGetLogger(DEFAULT_LOGGER_NAME);
    }

    /**
     * 按日志器所属组名获取日志器
     * @param loggerName 日志管理器组名称
     * @return 日志管理器实例
     */
    public static Logger get(String loggerName) {
        return doGetLogger(loggerName);
    }

    /**
     * 实际执行获取日志器的方法
     * @param loggerName 日志管理器组名称
     * @return 日志管理器实例
     */
    private static synchronized Logger doGetLogger(String loggerName) {
        Logger logger = cachedLoggers.get(loggerName);
        if (logger != null) {
            return logger;
        }
        logger = new Logger(loggerName);
        cachedLoggers.put(loggerName, logger);
        return logger;
    }

    /**
     * 设置该日志管理器的日志记录格式器
     * @param messageAdapter 日志格式器
     */
    public void setMessageAdapter(MessageAdapter messageAdapter) {
        // Passing null leaves message text unchanged, because makeMessage skips the adapter when
        // it is null.
        mMessageAdapter = messageAdapter;
    }


    //--------------------------------
    // 以下方法用以记录VERBOSE、DEBUG、INFO、WARN、ERROR等级别日志
    //--------------------------------
    public void v(String message) {
        log(VERBOSE, message);
    }

    public void i(String message) {
        log(INFO, message);
    }

    public void d(String message) {
        log(DEBUG, message);
    }

    public void w(String message) {
        log(WARN, message);
    }

    public void e(String message) {
        log(ERROR, message);
    }

    /**
     * 具体的日志记录方法
     * @param level 日志记录等级
     * @param messageContent 日志内容
     */
    public synchronized void log(int level, String messageContent) {
        String message = makeMessage(level, messageContent);
        try {
            // A failure to open or write the file is only printed; the line still reaches logcat
            // below.
            Writer writer = getLogWritter();
            //输出到文件
            writer.write(message);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //输出到LogCat
        switch (level) {
            case VERBOSE:
                Log.v(name, message);
                break;
            case DEBUG:
                Log.d(name, message);
                break;
            case INFO:
                Log.i(name, message);
                break;
            case WARN:
                Log.w(name, message);
                break;
            case ERROR:
                Log.e(name, message);
                break;
        }
    }

    /**
     * 将需要输出的日志内容，加工成合适的输出格式（如时间前缀）
     * @param level 日志记录等级
     * @param messageContent 日志内容
     * @return 加工后的日志输出字符串
     */
    private String makeMessage(int level, String messageContent) {
        if (mLogMessageTimeFormator == null) {
            mLogMessageTimeFormator = new SimpleDateFormat("yyyyMMdd_HHmmss.SSS", Locale.getDefault());
        }
        // The time pattern has millisecond precision. A finished line looks like
        // [time][W]【text】[file:A.java,line:12,class:A,method:run][same fields for the next
        // frame][Wi-Fi info], followed by a newline.
        String time = mLogMessageTimeFormator.format(new Date());
        String levelStr = "";
        if (level >= 0 && level < LEVEL_STRS.length) {
            levelStr = LEVEL_STRS[level];
        }
        if (mMessageAdapter != null) {
            messageContent = mMessageAdapter.adapt(messageContent);
        }
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        String innerCaller = "";
        String outerCaller = "";
        // Frames 5 and 6 are read as the caller and its caller. The fixed offsets count the stack
        // walk itself, makeMessage, log and one level method such as e(), so calling log()
        // directly or going through reportError changes which frames they hit.
        if (elements.length > 5) {
            StackTraceElement element = elements[5];
            innerCaller += "file:" + element.getFileName() + ",";
            innerCaller += "line:" + element.getLineNumber() + ",";
            innerCaller += "class:" + parseSimpleClassName(element.getClassName()) + ",";
            innerCaller += "method:" + element.getMethodName();
        }
        if (elements.length > 6) {
            StackTraceElement element = elements[6];
            outerCaller += "file:" + element.getFileName() + ",";
            outerCaller += "line:" + element.getLineNumber() + ",";
            outerCaller += "class:" + parseSimpleClassName(element.getClassName()) + ",";
            outerCaller += "method:" + element.getMethodName();
        }
        return "[" + time + "][" + levelStr + "]" + messageContent + "[" + innerCaller + "]["
                + outerCaller + "][" + getWifiInfo() + "]" + "\n";
    }

    private static String getWifiInfo() {
        // Needs init to have run. Returns the connection info text only when Wi-Fi is enabled and
        // info is present; otherwise returns the fixed fallback text.
        WifiManager manager = (WifiManager)sContext.getSystemService(Context.WIFI_SERVICE);
        String msg = "WiFi not available";
        if (manager != null && manager.isWifiEnabled()) {
            WifiInfo wifiInfo = manager.getConnectionInfo();
            msg = wifiInfo == null ? msg : wifiInfo.toString();
        }
        return msg;
    }

    /**
     * Keeps the part after the last dot, so a.b.Foo$Bar becomes Foo$Bar; a name without dots is
     * returned as is.
     */
    private static String parseSimpleClassName(String canonicalClassName) {
        String result = canonicalClassName;
        if (result.contains(".")) {
            result = result.substring(result.lastIndexOf(".") + 1);
        }
        return result;
    }


    /**
     * 获取该日志管理器的日志记录输出流
     * @return 日志记录输出流
     * @throws IOException 创建文件日志失败时抛出异常
     */
    private FileWriter getLogWritter() throws IOException {
        if (mLogFileTimeFormator == null) {
            mLogFileTimeFormator = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        }
        String dateStr = mLogFileTimeFormator.format(new Date());
        // On the same day with a writer already open, the writer is reused. Otherwise the old
        // writer is closed and a new one opened, so logging rolls to a new file at the first call
        // after the date string changes.
        if (dateStr.equals(currentDateStr) && currentLogFileWritter != null) {
            return currentLogFileWritter;
        } else {
            //关闭当前文件流
            currentDateStr = dateStr;
            if (currentLogFileWritter != null) {
                try {
                    currentLogFileWritter.close();
                } catch (IOException ignore) {
                }
            }
        }
        File rootDir = getLogDir();
        File logFile = new File(rootDir, dateStr + ".log");
        if (!logFile.exists()) {
            logFile.createNewFile();
        }
        // The file is opened in append mode, so later runs on the same day add to that day's
        // <yyyyMMdd>.log.
        return currentLogFileWritter = new FileWriter(logFile, true);
    }

    /**
     * @return 返回该日志管理器的日志目录
     */
    public File getLogDir() {
        // Each logger name gets its own subdirectory; for example, the default logger writes under
        // <root>/Logger.
        File logRootDir = new File(guessLogRootDir(), name);
        if (!logRootDir.exists()) {
            logRootDir.mkdirs();
        }
        return logRootDir;
    }

    public static File guessLogRootDir() {
        // With external write permission, the first choice is any filesystem root whose name
        // contains sdcard, then the external storage directory; each is kept only if
        // <root>/<package>/logs is writable. Without a usable candidate the app's internal
        // files/logs directory is used, but with the permission and no roots at all, null is
        // returned.
        if (ActivityCompat.checkSelfPermission(sContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            File[] roots = File.listRoots();
            if (roots == null || roots.length == 0) {
                return null;
            }
            for (File file : roots) {
                if (file.getName().contains("sdcard")) {
                    File dir = parseLogDir(file);
                    if (dir != null) return dir;
                }
            }
            File dir = parseLogDir(Environment.getExternalStorageDirectory());
            if (dir != null) return dir;
        }

        File file =  new File(sContext.getFilesDir(), "logs");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    private static File parseLogDir(File root) {
        String packageName = sContext.getPackageName();
        String path = root.getAbsolutePath();
        if (!TextUtils.isEmpty(packageName)) {
            path += File.separator + packageName;
        }
        path += File.separator + "logs";
        File dir = new File(path);
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception ignored) {

            }
        }
        // mkdirs can fail without an exception, so canWrite is the actual test; null sends the
        // caller on to the next candidate.
        return !dir.canWrite() ? null : dir;
    }

    /**
     * 上报错误
     */
    public void reportError(Throwable throwable) {
        // Logged at ERROR level as the message, a newline, and the full stack trace.
        e(throwable.getMessage() + "\n" + Log.getStackTraceString(throwable));
    }
}
