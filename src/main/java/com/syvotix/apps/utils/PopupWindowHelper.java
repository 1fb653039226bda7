package com.syvotix.apps.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A focusable popup (its text fields take input) around a content view; a touch outside or
 * back closes it.
 */
public class PopupWindowHelper {

    public PopupWindow mPopupWindow;

    public PopupWindowHelper(View contentView) {
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
     * Shows the popup in the window of parent. Callers pass the popup's own, not yet attached,
     * content view; then the window of the activity it was inflated with is used.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        View anchor = parent.getWindowToken() != null
                ? parent : ((Activity) parent.getContext()).getWindow().getDecorView();
        mPopupWindow.showAtLocation(anchor, gravity, x, y);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
