/*
 * Every public method ends in show() with a message, a short or long duration and a gravity, where
 * 0 keeps the system's placement; the *Debug and showForTest variants check the test flag first
 * and drop the message when it is off.
 */
package com.syvotix.apps.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.syvotix.common.config.ConfigsCommon;
import com.blankj.utilcode.util.Utils;

/**
 * Toasts on the application context, shown on the main thread from any thread. The context
 * arguments only stand for the caller; the application context is used. The *Debug and
 * showForTest toasts appear only in test mode (ConfigsCommon.isOpenWhenTest).
 */
public class ToastUtil {

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, 0);
    }

    /**
     * The string resource is resolved on the calling thread, before any hop to the main thread.
     */
    public static void showToast(int resId) {
        show(Utils.getApp().getString(resId), Toast.LENGTH_SHORT, 0);
    }

    public static void showToast(Context context, String msg) {
        show(msg, Toast.LENGTH_SHORT, 0);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG, 0);
    }

    public static void showLongToast(Context context, String msg) {
        show(msg, Toast.LENGTH_LONG, 0);
    }

    /**
     * @param gravity e.g. Gravity.CENTER
     */
    public static void showLongToastGravity(int gravity, int resId) {
        show(Utils.getApp().getString(resId), Toast.LENGTH_LONG, gravity);
    }

    public static void showForTest(String msg) {
        if (ConfigsCommon.isOpenWhenTest) show(msg, Toast.LENGTH_SHORT, 0);
    }

    public static void showToastDebug(String msg) {
        if (ConfigsCommon.isOpenWhenTest) show(msg, Toast.LENGTH_SHORT, 0);
    }

    public static void showToastDebug(Context context, String msg) {
        if (ConfigsCommon.isOpenWhenTest) show(msg, Toast.LENGTH_SHORT, 0);
    }

    public static void showLongToastDebug(Context context, String msg) {
        if (ConfigsCommon.isOpenWhenTest) show(msg, Toast.LENGTH_LONG, 0);
    }

    /**
     * The toast is built inside a Runnable so the same code can run either at once or later on the
     * main looper.
     */
    private static void show(final String msg, final int duration, final int gravity) {
        Runnable show = () -> {
            Toast toast = Toast.makeText(Utils.getApp(), msg, duration);
            // Offsets stay 0, so only the anchor changes; Gravity.CENTER, for example, puts the
            // toast in the middle of the screen.
            if (gravity != 0) toast.setGravity(gravity, 0, 0);
            toast.show();
        };
        // Toast.makeText needs a thread with a Looper, so calls from worker threads are posted to
        // the main looper; on the main thread the toast is shown directly, with no delay.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
