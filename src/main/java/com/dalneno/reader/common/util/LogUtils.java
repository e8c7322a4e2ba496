/*
 * Static logger that prefixes each message with the calling thread, file and line. It sends the
 * message to logcat at a level chosen by comparing the message level with the configured level.
 * When writeToFile is set, it also appends the message to a per-day file under external storage.
 * init sets the file directory and name prefix and must run before file writing is turned on.
 */
package com.dalneno.reader.common.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * description:日志工具类
 */
public final class LogUtils {

    private static Boolean enabled = true;
    private static Boolean writeToFile = false;
    private static String tag = "BookReader";
    /**
     * With level 'v' every message passes its branch check; other settings send non-matching
     * messages to Log.v instead of dropping them.
     */
    private static char level = 'v';
    private static int retainDays = 7;
    //日志文件名前缀
    private static String fileNamePrefix;
    //日志目录
    private static String logDir;

    /**
     * SimpleDateFormat is not thread-safe; both formats are used only inside the synchronized
     * appendToFile.
     */
    private final static SimpleDateFormat timeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");

    public static void init() {
        logDir = Environment.getExternalStorageDirectory().getPath() + File.separator;
        fileNamePrefix = "Log";
    }

    public static void logError(String tag, Object text) {
        // text.toString() throws NullPointerException for null text.
        printLog(tag, text.toString(), 'e');
    }

    public static void log(Object text) {
        // Uses the default tag BookReader at info level.
        logInfo(tag, text);
    }

    public static void logInfo(String tag, Object text) {
        printLog(tag, text.toString(), 'i');
    }

    private static void printLog(String tag, String text, char customLevel) {
        if (enabled) {
            if ('e' == customLevel && ('e' == level || 'v' == level)) {
                //error
                Log.e(tag, withCaller(text), null);
            } else if ('w' == customLevel && ('w' == level || 'v' == level)) {
                //warning
                Log.w(tag, withCaller(text), null);
            } else if ('d' == customLevel && ('d' == level || 'v' == level)) {
                //debug
                Log.d(tag, withCaller(text), null);
            } else if ('i' == customLevel && ('d' == level || 'v' == level)) {
                //info
                Log.i(tag, withCaller(text), null);
            } else {
                Log.v(tag, withCaller(text), null);
            }

            if (writeToFile) {
                String string = "";

                if (text + null == null) {
                    string = "";
                } else {
                    string = "\n" + Log.getStackTraceString(null);
                }

                appendToFile(String.valueOf(customLevel), tag, string);
            }
        }
    }

    // 在消息前加上调用者所在线程、文件和行号
    private static String withCaller(String msg) {
        String tag = null;

        // Frames from Thread, including getStackTrace itself, and from LogUtils.java are skipped,
        // so the first remaining frame is the code that called the logger.
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        StackTraceElement caller = null;

        if (ste != null) {
            for (StackTraceElement st : ste) {
                if (!st.isNativeMethod()) {
                    if (st.getClassName().equals(Thread.class.getName())) {
                        continue;
                    }

                    if (st.getFileName().equals("LogUtils.java")) {
                        continue;
                    }

                    caller = st;
                    break;
                }
            }
        }

        if (caller != null) {
            // Example prefix: "[main(1): Foo.java:42] - msg".
            tag = "[" + Thread.currentThread().getName() + "("
                    + Thread.currentThread().getId() + "): "
                    + caller.getFileName() + ":" + caller.getLineNumber() + "]";
        }

        // If no frame qualifies, the message is returned unchanged.
        return tag == null ? msg : tag + " - " + msg;
    }

    /**
     * Synchronized so that concurrent writers do not interleave lines in the file.
     */
    private static synchronized void appendToFile(String level, String tag, String text) {
        Date now = new Date();
        String date = dateFormat.format(now);
        String fullText = timeFormat.format(now) + ":" + level + ":" + tag + ":" + text;

        File dir = new File(logDir);

        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }

        // One file per day, named by the prefix followed by the yyyy-MM-dd date and opened in
        // append mode; each line is time:level:tag:text.
        File file = new File(logDir, fileNamePrefix + date);

        try {
            FileWriter filerWriter = new FileWriter(file, true);

            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(fullText);
            bufWriter.newLine();
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
