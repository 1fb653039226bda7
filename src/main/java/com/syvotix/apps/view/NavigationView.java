/*
 * Builds a 24dp icon above an 11sp grey label, then fills both from android:text and android:src
 * in the layout. setIcon, setText and setTextColor let the owning bar replace icon, label and
 * label color after inflation.
 */
package com.syvotix.apps.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the bottom navigation bar: an icon above a label. The layout may give the label with
 * android:text and the icon with android:src.
 */
public class NavigationView extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mText;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(iconSize, iconSize));
        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mText.setTextColor(0xFF999999);
        mText.setGravity(Gravity.CENTER);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Separate TypedArrays per attribute keep index 0 pointing at the requested one; a missing
        // text yields null, leaving the label empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mText.setText(a.getText(0));
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        int icon = a.getResourceId(0, 0);
        a.recycle();
        // Resource id 0 means no src was given; the icon view stays in place and keeps its 24dp
        // space, just empty.
        if (icon != 0) {
            mIcon.setImageResource(icon);
        }
    }

    public void setIcon(int resId) {
        mIcon.setImageResource(resId);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }

    public void setTextColor(int color) {
        mText.setTextColor(color);
    }
}
