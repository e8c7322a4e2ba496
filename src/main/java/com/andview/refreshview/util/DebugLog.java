/*
 * Logs debug and warning messages to Android Log with a tag naming the calling class, method and
 * line; each level has its own switch, and output is suppressed whenever a LogInterceptor is set.
 */
package com.andview.refreshview.util;

import android.text.TextUtils;
import android.util.Log;

public final class DebugLog {


    public static LogInterceptor logListener;
    public static String tagPrefix = "";

    // 各种级别的log开关
    public static boolean debugEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean verboseEnabled = true;
    public static boolean traceEnabled = true;
    public static boolean warningEnabled = true;
    public static boolean errorEnabled = true;
    /**
     * 格式化调用者标签，例如：MyApp:RouteActivity.showMarker(L:42)
     * showMarker为方法名,L:42表示log代码在源码中所处的行号
     */
    private static String formatCaller(StackTraceElement ste) {
        String methodName = String.format("%s.%s(L:%d)", ste.getClassName().substring(ste.getClassName().lastIndexOf(".") + 1), ste.getMethodName(),
                ste.getLineNumber());

        return !TextUtils.isEmpty(tagPrefix) ? (tagPrefix + ":" + methodName) : methodName;
    }


    public static void debug(String message) {
        if (debugEnabled) {
            String tag = formatCaller(getCallerStackTraceElement());

            if (logListener == null) {
                Log.d(tag, message);
            }
        }

    }

    public static void warn(String message) {
        if (warningEnabled) {
            String tag = formatCaller(getCallerStackTraceElement());

            if (logListener == null) {
                Log.w(tag, message);
            }
        }
    }


    /**
     * 返回调用方法的栈元素
     */
    private static StackTraceElement getCallerStackTraceElement() {
        // The fixed index depends on the exact call depth of debug or warn calling this method;
        // adding another layer between them and their caller makes the tag name the wrong frame.
        return Thread.currentThread().getStackTrace()[4];
    }

    public interface LogInterceptor {

    }

}
