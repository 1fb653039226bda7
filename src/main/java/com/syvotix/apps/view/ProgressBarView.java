/*
 * Stacks a centred spinner and a centred error block (a message above a refresh button) in one
 * FrameLayout, and shows only one of the two at a time. Both state setters also make the whole
 * view visible, so callers hide the view themselves once data arrives. Text set by
 * setemptyTextView lasts only until the next setProgressVisible, which restores the default
 * failure message. An empty-list message therefore has to be set after switching to loading,
 * either before or after setErrorVisible.
 */
package com.syvotix.apps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading / error switcher for a list page: a spinner while loading, or a message with a refresh
 * button when loading failed or found nothing.
 */
public class ProgressBarView extends FrameLayout {
    /**
     * Default message, restored each time the view returns to the loading state.
     */
    private static final String DEFAULT_ERROR = "加载失败，请刷新重试";

    private final ProgressBar mProgress;
    private final LinearLayout mErrorLayout;
    private final TextView mErrorText;
    private final Button mFlushButton;

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mErrorLayout = new LinearLayout(context);
        mErrorLayout.setOrientation(LinearLayout.VERTICAL);
        mErrorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mErrorText = new TextView(context);
        mErrorText.setTextColor(0xFF666666);
        mErrorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mErrorText.setText(DEFAULT_ERROR);
        mErrorLayout.addView(mErrorText);
        mFlushButton = new Button(context);
        mFlushButton.setText("刷新");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mErrorLayout.addView(mFlushButton, lp);
        // The error block starts hidden, so a new view shows only the spinner.
        mErrorLayout.setVisibility(GONE);
        addView(mErrorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Loading: spinner on, message and refresh button off. */
    public void setProgressVisible() {
        setVisibility(VISIBLE);
        mProgress.setVisibility(VISIBLE);
        mErrorLayout.setVisibility(GONE);
        // Resetting the text here stops a custom empty-list message from an earlier round from
        // reappearing after a later failure.
        mErrorText.setText(DEFAULT_ERROR);
    }

    /** Loading ended without a list: spinner off, message and refresh button on. */
    public void setErrorVisible() {
        setVisibility(VISIBLE);
        mProgress.setVisibility(GONE);
        mErrorLayout.setVisibility(VISIBLE);
    }

    /**
     * The listener replaces any earlier one on the refresh button.
     */
    public void setFlushButton(OnClickListener listener) {
        mFlushButton.setOnClickListener(listener);
    }

    public void setemptyTextView(String text) {
        mErrorText.setText(text);
    }
}
