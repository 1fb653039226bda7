/*
 * Shows short or long toasts on the application context from any thread; both public methods pass
 * their duration to show.
 */
package com.syvotix.common.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Toasts on the application context, shown on the main thread from any thread.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        Runnable show = () -> Toast.makeText(Utils.getApp(), msg, duration).show();
        // Other threads post the toast to a main-looper Handler instead, so it is always created
        // and shown on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
