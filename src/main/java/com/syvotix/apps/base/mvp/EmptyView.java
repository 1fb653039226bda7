/*
 * Builds a centred vertical placeholder in code, adding a spinner, an image, a title and a
 * description in that order, all hidden at first. Each setter sets the content and then shows its
 * child only when there is content, so an empty text or a resource id of 0 hides that child again.
 * setVisible sets the visibility of the title, the description and the spinner directly and
 * ignores their content. The setters return this so calls can chain.
 */
package com.syvotix.apps.base.mvp;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Centred placeholder for an empty or loading page: an optional spinner, an image, a title and a
 * description. The setters chain: {@code setTitleText(..).setDescText(..).setImageResource(..)}.
 */
public class EmptyView extends LinearLayout {
    private final ProgressBar mProgress;
    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mDesc;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Eight dp converted to pixels: 8 px at density 1, 12 px at density 1.5, 24 px at density
        // 3. The title gets the whole gap as top padding and the description gets half of it (gap
        // / 2, so 4, 6 or 12 px).
        int gap = dp(8);

        // Every child starts GONE, so a new view shows nothing until a setter or setVisible runs.
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mImage = new ImageView(context);
        mImage.setVisibility(GONE);
        addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitle.setTextColor(0xFF333333);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setPadding(0, gap, 0, 0);
        mTitle.setVisibility(GONE);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mDesc = new TextView(context);
        mDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mDesc.setTextColor(0xFF999999);
        mDesc.setGravity(Gravity.CENTER);
        mDesc.setPadding(0, gap / 2, 0, 0);
        mDesc.setVisibility(GONE);
        addView(mDesc, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EmptyView setTitleText(String title) {
        mTitle.setText(title);
        // TextUtils.isEmpty is true for both null and "", so either one hides the title, and the
        // text is still set before the check.
        mTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        return this;
    }

    public EmptyView setDescText(String desc) {
        mDesc.setText(desc);
        mDesc.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);
        return this;
    }

    public EmptyView setImageResource(int resId) {
        mImage.setImageResource(resId);
        // A resource id of 0 hides the image; any other id shows it.
        mImage.setVisibility(resId == 0 ? GONE : VISIBLE);
        return this;
    }

    /**
     * Shows or hides the title, the description and the loading spinner. The image stays as
     * setImageResource left it.
     */
    public void setVisible(boolean showTitle, boolean showDesc, boolean showProgress) {
        // The content is not checked here, so showTitle true shows the title row with its top
        // padding even when its text is empty.
        mTitle.setVisibility(showTitle ? VISIBLE : GONE);
        mDesc.setVisibility(showDesc ? VISIBLE : GONE);
        mProgress.setVisibility(showProgress ? VISIBLE : GONE);
    }

    private int dp(float value) {
        // Scales by the display density and casts to int, which drops the fraction (12.75 becomes
        // 12).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
