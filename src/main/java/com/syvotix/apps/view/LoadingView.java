/*
 * A centered column of a spinner over a status text, whose contents and visibility change only
 * through setShowType; the constructor builds both children and then applies the loading state.
 */
package com.syvotix.apps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Page-state overlay. setShowType: 0 loading (spinner), 1 load failed (tap to retry; the page
 * handles the click), 2 no data, -1 hidden. It starts in the loading state.
 */
public class LoadingView extends LinearLayout {
    public static final int TYPE_HIDE = -1;
    public static final int TYPE_LOADING = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_EMPTY = 2;

    private final ProgressBar mProgress;
    private final TextView mText;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable, so the overlay consumes touches instead of passing them to views beneath it.
        setClickable(true);
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mText = new TextView(context);
        mText.setTextColor(0xFF999999);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setGravity(Gravity.CENTER);
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mText.setPadding(0, gap, 0, 0);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setShowType(TYPE_LOADING);
    }

    public void setShowType(int type) {
        switch (type) {
            case TYPE_LOADING:
                // Loading is the only state that shows the spinner again after the error or empty
                // state hid it.
                mProgress.setVisibility(VISIBLE);
                mText.setText("加载中...");
                setVisibility(VISIBLE);
                break;
            case TYPE_ERROR:
                mProgress.setVisibility(GONE);
                mText.setText("加载失败，点击重新加载");
                setVisibility(VISIBLE);
                break;
            case TYPE_EMPTY:
                mProgress.setVisibility(GONE);
                mText.setText("暂无数据");
                setVisibility(VISIBLE);
                break;
            // Any value other than 0, 1 or 2, not only TYPE_HIDE, hides the overlay; the children
            // keep their last state, so showing it again must go through one of the cases above.
            default:
                setVisibility(GONE);
                break;
        }
    }
}
