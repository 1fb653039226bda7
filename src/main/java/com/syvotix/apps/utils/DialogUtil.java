package com.syvotix.apps.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Message dialogs (returned unshown; callers call show()) and one shared loading dialog.
 */
public class DialogUtil {

    private static ProgressDialog sProgressDialog;

    /**
     * Shows the loading dialog over the given activity, replacing one still showing.
     *
     * @param cancelable whether back closes it; null keeps the dialog's default (cancelable)
     */
    public static void showProgressDialog(Context context, Boolean cancelable) {
        dismissProgressDialog();
        sProgressDialog = new ProgressDialog(context);
        sProgressDialog.setMessage("加载中...");
        sProgressDialog.setCanceledOnTouchOutside(false);
        if (cancelable != null) {
            sProgressDialog.setCancelable(cancelable);
        }
        sProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (sProgressDialog == null) {
            return;
        }
        try {
            if (sProgressDialog.isShowing()) {
                sProgressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // The activity that showed it is already gone, and its window with it.
        }
        sProgressDialog = null;
    }

    /** A titled text dialog with a single button that closes it. */
    public static AlertDialog showCourseDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .create();
    }

    /** A message with one button handled by listener. */
    public static AlertDialog showMesDialog(Context context, String message, String buttonText,
                                            DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .create();
    }

    /**
     * A message with a button labelled positiveText (positiveListener) and a "登录" button
     * (loginListener). A null title shows none.
     */
    public static AlertDialog showMesDialog(Context context, String title, String message,
                                            String positiveText,
                                            DialogInterface.OnClickListener positiveListener,
                                            DialogInterface.OnClickListener loginListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton("登录", loginListener)
                .create();
    }
}
