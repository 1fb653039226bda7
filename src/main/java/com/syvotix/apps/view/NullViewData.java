/*
 * Builds a centred vertical column in code: a grey message above a button, padded 16dp on every
 * side. Callers show or hide the whole view with setVisibiByGone and can change the message in the
 * same call. They give the button its action with setBtnClick. The message stays empty until the
 * first non-null msg arrives.
 */
package com.syvotix.apps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Full-page message for an empty or failed list, with a retry button.
 */
public class NullViewData extends LinearLayout {
    private final TextView mMessage;
    private final Button mButton;

    public NullViewData(Context context) {
        this(context, null);
    }

    public NullViewData(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // One 16dp gap is converted to pixels for the current screen density and serves as both
        // the outer padding and the space above the button; at density 2.0 it is 32px.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(gap, gap, gap, gap);
        mMessage = new TextView(context);
        mMessage.setTextColor(0xFF666666);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mMessage.setGravity(Gravity.CENTER);
        addView(mMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mButton = new Button(context);
        mButton.setText("重新加载");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = gap;
        addView(mButton, lp);
    }

    /**
     * Sets this view's visibility and, when msg is not null, the message shown.
     */
    public void setVisibiByGone(int visibility, String msg) {
        // A null msg keeps the text already shown, so visibility can be switched without sending
        // the message again.
        if (msg != null) {
            mMessage.setText(msg);
        }
        setVisibility(visibility);
    }

    /**
     * The listener replaces any earlier one, and null clears it.
     */
    public void setBtnClick(OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }
}
