/*
 * Forwards each call to android.util.Log only while ConfigsCommon.isOpenWhenTest is true, reading
 * the flag on every call so a change at run time applies at once; the forms without a tag log
 * under "MyLogUtil".
 */
package com.syvotix.apps.utils;

import android.util.Log;

import com.syvotix.common.config.ConfigsCommon;

/**
 * android.util.Log, written only in test mode (ConfigsCommon.isOpenWhenTest).
 */
public class MyLogUtil {

    private static final String TAG = "MyLogUtil";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf lets a null msg be logged as the text "null" instead of reaching Log.
        if (ConfigsCommon.isOpenWhenTest) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (ConfigsCommon.isOpenWhenTest) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (ConfigsCommon.isOpenWhenTest) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (ConfigsCommon.isOpenWhenTest) Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable throwable) {
        if (ConfigsCommon.isOpenWhenTest) Log.e(TAG, throwable.toString(), throwable);
    }
}
