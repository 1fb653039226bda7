/*
 * Writes to logcat: a logs at ASSERT priority under the fixed tag roomlib, while e logs at error
 * priority under the caller's tag.
 */
package com.syvotix.roomlib.extra;

import android.util.Log;

/**
 * Logcat output of the classroom library.
 */
public class LogUtils {
    private static final String TAG = "roomlib";

    public static void a(String msg) {
        Log.println(Log.ASSERT, TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
