/*
 * Builds loading ProgressDialogs through one shared instance; the caller shows and dismisses the
 * returned dialog.
 */
package com.syvotix.apps.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class U_Dialog {

    private static final U_Dialog INSTANCE = new U_Dialog();

    public static U_Dialog instant() {
        return INSTANCE;
    }

    /** A loading dialog for activity, not shown yet. */
    public ProgressDialog initProgress(Activity activity, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCancelable(cancelable);
        // Touches outside never cancel it, even when cancelable lets the back key do so.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
