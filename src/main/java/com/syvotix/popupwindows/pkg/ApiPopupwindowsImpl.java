/*
 * Implements the popup module API by showing an alert dialog over the activity currently on top.
 * Each of the two recommendation calls uses its own fixed title, and each dialog has only a close
 * button.
 */
package com.syvotix.popupwindows.pkg;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvotix.popupwindows.export.entrance.ApiPopupwindows;

/**
 * Shows the recommendation letters as closable popups over the top activity.
 */
public class ApiPopupwindowsImpl extends ApiPopupwindows {

    @Override
    public void toShowRecommend() {
        showLetter("考试推荐信");
    }

    @Override
    public void toShowVipRecommend() {
        showLetter("VIP推荐信");
    }

    private void showLetter(String title) {
        Activity top = ActivityUtils.getTopActivity();
        // A dialog needs a live window, so with no top activity, or one already finishing, the
        // request is dropped without showing anything.
        if (top == null || top.isFinishing()) return;
        new AlertDialog.Builder(top)
                .setTitle(title)
                .setNegativeButton("关闭", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
