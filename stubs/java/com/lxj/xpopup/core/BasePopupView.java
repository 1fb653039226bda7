// Stand-in for XPopup (com.lxj.xpopup) BasePopupView: a dimmed full-screen layer shown in its own transparent Dialog over the activity.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private boolean initialized;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(SHADOW_COLOR);
    }

    /** Layout resource of the popup's own content; -1 when the content is built in code. */
    protected int getImplLayoutId() {
        return -1;
    }

    /** Runs once, before the popup is shown the first time. */
    protected void initPopupContent() {
    }

    /** 0 means no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** 0 means no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** The view holding the popup's content; touches outside it count as outside the popup. */
    protected View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public BasePopupView show() {
        if (dialog != null && dialog.isShowing()) return this;
        if (!initialized) {
            initialized = true;
            initPopupContent();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar) {
                @Override
                public void onBackPressed() {
                    processBackPress();
                }
            };
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
        focusAndProcessBackPress();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /** Takes focus so that key events, back included, reach the popup. */
    public void focusAndProcessBackPress() {
        setFocusableInTouchMode(true);
        requestFocus();
    }

    /** With the soft keyboard up only the keyboard is hidden; otherwise the popup is dismissed. */
    protected void dismissOrHideSoftInput() {
        if (isSoftInputVisible()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        } else {
            dismiss();
        }
    }

    private void processBackPress() {
        if (popupInfo.isDismissOnBackPressed
                && (popupInfo.xPopupCallback == null || !popupInfo.xPopupCallback.onBackPressed())) {
            dismissOrHideSoftInput();
        }
    }

    private boolean isSoftInputVisible() {
        View root = getRootView();
        Rect r = new Rect();
        root.getWindowVisibleDisplayFrame(r);
        return root.getHeight() - r.bottom > root.getHeight() / 4;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View content = getPopupContentView();
            Rect rect = new Rect();
            if (content != null) content.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY()) && popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
        }
        return true;
    }
}
