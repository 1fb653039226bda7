// Stand-in for AndroidUtilCode (com.blankj.utilcode) LogUtils: android.util.Log tagged with the calling class.
package com.blankj.utilcode.util;

import android.util.Log;

/**
 * The tag is the caller's outer simple class name; unlike the library's defaults, no border or
 * thread header is printed.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void e(Object... contents) {
        Log.e(callerTag(), format(contents));
    }

    public static void d(Object... contents) {
        Log.d(callerTag(), format(contents));
    }

    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String className = stack.length > 2 ? stack[2].getClassName() : "LogUtils";
        String simple = className.substring(className.lastIndexOf('.') + 1);
        int inner = simple.indexOf('$');
        return inner > 0 ? simple.substring(0, inner) : simple;
    }

    private static String format(Object... contents) {
        if (contents == null) return "null";
        if (contents.length == 1) return String.valueOf(contents[0]);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) sb.append('\n');
            sb.append("args[").append(i).append("] = ").append(contents[i]);
        }
        return sb.toString();
    }
}
