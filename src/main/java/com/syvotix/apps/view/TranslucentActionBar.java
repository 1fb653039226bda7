package com.syvotix.apps.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Action bar laid over a scrolling page: left and right items (icon and/or text) and a centred
 * title. With setNeedTranslucent its background starts transparent and the title hidden;
 * {@link com.syvotix.apps.utils.TranslucentScrollView} then fades the background in.
 */
public class TranslucentActionBar extends LinearLayout {
    public TextView tvTitle;
    private final View mStatusBar;
    private final TextView mLeft;
    private final TextView mRight;

    public TranslucentActionBar(Context context) {
        this(context, null);
    }

    public TranslucentActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mStatusBar = new View(context);
        addView(mStatusBar, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        FrameLayout bar = new FrameLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        mLeft = makeItem(context);
        bar.addView(mLeft, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        bar.addView(tvTitle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mRight = makeItem(context);
        bar.addView(mRight, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private TextView makeItem(Context context) {
        TextView item = new TextView(context);
        item.setGravity(Gravity.CENTER);
        item.setPadding(dp(12), 0, dp(12), 0);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.setTextColor(0xFF333333);
        item.setCompoundDrawablePadding(dp(4));
        item.setVisibility(GONE);
        return item;
    }

    /**
     * @param title     centre text
     * @param leftIcon  drawable of the left item, 0 for none
     * @param leftText  text of the left item, null for none
     * @param rightIcon drawable of the right item, 0 for none
     * @param rightText text of the right item, null for none
     * @param listener  receives clicks on the left and right items, may be null
     */
    public void setData(String title, int leftIcon, String leftText, int rightIcon, String rightText,
                        final ActionBarClickListener listener) {
        tvTitle.setText(title);
        bindItem(mLeft, leftIcon, leftText);
        bindItem(mRight, rightIcon, rightText);
        if (listener != null) {
            mLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftClick();
                }
            });
            mRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClick();
                }
            });
        }
    }

    private void bindItem(TextView item, int icon, String text) {
        item.setText(text);
        item.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        item.setVisibility(icon != 0 || !TextUtils.isEmpty(text) ? VISIBLE : GONE);
    }

    /** Starts fully transparent with the title hidden, as at scroll position 0. */
    public void setNeedTranslucent() {
        setBackgroundColor(Color.TRANSPARENT);
        tvTitle.setVisibility(GONE);
    }

    /** Reserves room for a translucent status bar above the bar. */
    public void setStatusBarHeight(int statusBarHeight) {
        LayoutParams lp = (LayoutParams) mStatusBar.getLayoutParams();
        lp.height = statusBarHeight;
        mStatusBar.setLayoutParams(lp);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface ActionBarClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
