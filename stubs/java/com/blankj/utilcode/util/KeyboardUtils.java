// Stand-in for AndroidUtilCode (com.blankj.utilcode) KeyboardUtils: hides / detects the soft keyboard.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the keyboard with the window token of the focused view, or of the decor view when nothing
 * has focus, and judges visibility from frame geometry alone.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Visible when the window's visible frame is cut at the bottom by more than the system bars. */
    public static boolean isSoftInputVisible(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content == null) return false;
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int[] location = new int[2];
        content.getLocationOnScreen(location);
        int delta = Math.abs(location[1] + content.getHeight() - r.bottom);
        return delta > BarUtils.getStatusBarHeight() + navBarHeight();
    }

    private static int navBarHeight() {
        android.content.res.Resources res = android.content.res.Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }
}
