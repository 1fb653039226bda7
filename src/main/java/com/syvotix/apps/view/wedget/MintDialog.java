/*
 * Builds the whole dialog view in code, with no layout resource, from fields that the setters fill
 * before it is shown. Only the button count goes through the fragment arguments, so creating the
 * dialog without build gives two buttons. The bar holds equal-width buttons 48dp high, with the
 * positive one always last.
 */
package com.syvotix.apps.view.wedget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small confirm dialog: a title, a message and one or two buttons. build(1) shows only the
 * positive button, build(2) the negative one beside it. A button closes the dialog and then runs
 * its listener.
 */
public class MintDialog extends DialogFragment {
    private static final String KEY_BUTTONS = "buttons";

    private String mTitle;
    private String mMessage;
    /**
     * These default labels stay in use unless setNegative or setPositive is called; each of those
     * setters replaces the text and the listener together.
     */
    private String mNegativeText = "取消";
    private String mPositiveText = "确定";
    private View.OnClickListener mNegativeListener;
    private View.OnClickListener mPositiveListener;

    /** @param buttonCount 1 for a single positive button, 2 for negative and positive */
    public static MintDialog build(int buttonCount) {
        MintDialog dialog = new MintDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_BUTTONS, buttonCount);
        dialog.setArguments(args);
        return dialog;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * A null listener still gives a button that just closes the dialog.
     */
    public void setNegative(String text, View.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
    }

    public void setPositive(String text, View.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // This is requested before the view is returned, because a window feature must be set
            // before the dialog's content is. The clear background lets the rounded white root
            // show its corners.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Missing arguments or a missing key fall back to 2. Any count of 1 or less shows only the
        // positive button.
        int buttons = getArguments() == null ? 2 : getArguments().getInt(KEY_BUTTONS, 2);

        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Keeps the dialog at least 280dp wide, however short the text.
        root.setMinimumWidth(dp(280));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        TextView title = new TextView(inflater.getContext());
        title.setText(mTitle);
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        title.setPadding(dp(20), dp(20), dp(20), 0);
        // The title collapses when it is null or empty, but the message view is always added.
        title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        root.addView(title);

        TextView message = new TextView(inflater.getContext());
        message.setText(mMessage);
        message.setTextColor(0xFF666666);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setGravity(Gravity.CENTER);
        message.setPadding(dp(20), dp(12), dp(20), dp(20));
        root.addView(message);

        View line = new View(inflater.getContext());
        line.setBackgroundColor(0xFFEEEEEE);
        // The divider is 1 pixel high, not 1dp.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout bar = new LinearLayout(inflater.getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // The negative button is added first so that it sits left of the positive one; with weight
        // 1 each, two buttons split the width in half.
        if (buttons > 1) {
            bar.addView(makeButton(inflater, mNegativeText, 0xFF999999, mNegativeListener),
                    new LinearLayout.LayoutParams(0, dp(48), 1));
        }
        bar.addView(makeButton(inflater, mPositiveText, 0xFF1ABC9C, mPositiveListener),
                new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(bar);
        return root;
    }

    private TextView makeButton(LayoutInflater inflater, String text, int color, final View.OnClickListener listener) {
        TextView button = new TextView(inflater.getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss avoids an exception when a button fires after the host has
                // saved its state. The listener runs after dismissal has been requested.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return button;
    }

    private int dp(float value) {
        // Truncates to whole pixels, for example 8dp at density 1.5 gives 12.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
