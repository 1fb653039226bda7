// Stand-in for the classroom SDK (com.eduhdsdk.tools) Tools: a title/message dialog with optional cancel button.
package com.eduhdsdk.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

public class Tools {

    public interface OnDialogClick {
        void dialog_ok(Dialog dialog);
    }

    /** An empty cancelText leaves the cancel button out; the OK button closes the dialog after calling onClick. */
    public static void showDialog(Context context, int titleResId, String message, String cancelText, String okText,
                                  boolean cancelable, final OnDialogClick onClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(titleResId)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, (dialog, which) -> {
                    if (onClick != null) onClick.dialog_ok((Dialog) dialog);
                    dialog.dismiss();
                });
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }
}
