/*
 * The constructor builds the whole row from two platform attributes read from the layout:
 * android:src for an optional icon and android:text for the label. Children are added in a fixed
 * order (icon if any, weighted label, arrow), and nothing changes them afterward.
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
 * A row of the personal-center menu: icon, label and a trailing arrow. The layout gives the label
 * with android:text and the icon with android:src; the page handles the click.
 */
public class ItemFragmentICenter extends LinearLayout {

    public ItemFragmentICenter(Context context) {
        this(context, null);
    }

    public ItemFragmentICenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Clickable, so the row takes press state and consumes taps for the page's click listener.
        setClickable(true);
        int gap = dp(12);
        setMinimumHeight(dp(48));
        setPadding(gap, 0, gap, 0);

        // Each attribute gets its own single-entry TypedArray, so index 0 always means the
        // requested attribute; each array is recycled right after use.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        int icon = a.getResourceId(0, 0);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence label = a.getText(0);
        a.recycle();

        // A missing src yields resource id 0, and then neither the icon nor its 12dp gap is added,
        // so the label starts at the padding.
        if (icon != 0) {
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(icon);
            LayoutParams lp = new LayoutParams(dp(22), dp(22));
            lp.rightMargin = gap;
            addView(iconView, lp);
        }
        TextView title = new TextView(context);
        title.setText(label);
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 lets the label take all space left by icon and arrow, pushing the
        // arrow to the end.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView arrow = new TextView(context);
        arrow.setText("›");
        arrow.setTextColor(0xFFBBBBBB);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
