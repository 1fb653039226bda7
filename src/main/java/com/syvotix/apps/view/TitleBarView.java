/*
 * Builds a white title bar at least 48dp high, entirely in code. It has a back arrow at the start,
 * a single-line title centred across the whole bar, and at the end a horizontal row holding the
 * check box, the text button and the image button in that order. Nothing has a click action until
 * a screen calls one of the back or right-hand setters. The right-hand items appear only when
 * setImgSetRightVisible or setRightImgClickk shows them, or when a screen finds the check box by
 * its id. All sizes go through dp so they scale with screen density.
 */
package com.syvotix.apps.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * Title bar of the older screens: a back button on the left, a centred title and, on the right,
 * a text button, an image button and a hidden check box (id {@code showor}) that a screen may
 * show. All right-hand items start hidden.
 */
public class TitleBarView extends FrameLayout {
    protected final TextView mLeftButton;
    protected final TextView mTitle;
    protected final TextView mRightButton;
    protected final ImageView mRightImage;
    protected final CheckBox mRightCheck;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(dp(48));
        setBackgroundColor(Color.WHITE);

        mLeftButton = new TextView(context);
        mLeftButton.setText("‹");
        mLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        mLeftButton.setTextColor(0xFF333333);
        mLeftButton.setGravity(Gravity.CENTER);
        mLeftButton.setContentDescription("返回");
        addView(mLeftButton, new LayoutParams(dp(48), dp(48), Gravity.START | Gravity.CENTER_VERTICAL));

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTextColor(0xFF333333);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Capping the title at 220dp and ending it with an ellipsis keeps a long title from
        // running under the side items, because the title is centred on the whole bar rather than
        // between them.
        mTitle.setMaxWidth(dp(220));
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48), Gravity.END | Gravity.CENTER_VERTICAL));

        mRightCheck = new CheckBox(context);
        // The fixed id lets a screen find the check box with findViewById and show it, since no
        // setter here does.
        mRightCheck.setId(R.id.showor);
        // Removing the button drawable leaves only the check box text, so it acts as a text
        // toggle.
        mRightCheck.setButtonDrawable(null);
        mRightCheck.setTextColor(0xFF333333);
        mRightCheck.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightCheck.setPadding(dp(12), 0, dp(12), 0);
        mRightCheck.setVisibility(GONE);
        right.addView(mRightCheck, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mRightButton = new TextView(context);
        mRightButton.setGravity(Gravity.CENTER);
        mRightButton.setTextColor(0xFF333333);
        mRightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightButton.setSingleLine(true);
        mRightButton.setVisibility(GONE);
        // Starts as a 48dp square; setBtnRightHeightTowidth widens it for longer text.
        right.addView(mRightButton, new LinearLayout.LayoutParams(dp(48), dp(48)));

        mRightImage = new ImageView(context);
        mRightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mRightImage.setPadding(dp(12), dp(12), dp(12), dp(12));
        mRightImage.setVisibility(GONE);
        right.addView(mRightImage, new LinearLayout.LayoutParams(dp(48), dp(48)));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /** The back button finishes the given activity. */
    public void setleftImgButtonOnClick(final Activity activity) {
        // Use this form when the activity to close is known directly rather than through the bar's
        // context.
        mLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /** The back button finishes the activity this bar lives in. */
    public void setleftImgButtonOnClick() {
        mLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is looked up at click time through findActivity, which also works
                // when the bar was inflated with a wrapped context.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /** Replaces what the back button does. */
    public void setleftImgButton(OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }

    /** Text of the right-hand text button (shown by setImgSetRightVisible). */
    public void setTitelRight(String text) {
        mRightButton.setText(text);
    }

    /** Shows the right-hand text button. */
    public void setImgSetRightVisible() {
        mRightButton.setVisibility(VISIBLE);
    }

    /** Lets the right-hand text button grow with its text instead of staying a 48dp square. */
    public void setBtnRightHeightTowidth() {
        // The cast holds because the button sits in the LinearLayout row; the side padding keeps
        // the text off the edges once the fixed width is gone.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRightButton.getLayoutParams();
        lp.width = LayoutParams.WRAP_CONTENT;
        mRightButton.setLayoutParams(lp);
        mRightButton.setPadding(dp(12), 0, dp(12), 0);
    }

    public void setBtnRightClickListener(OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    /** Shows the right-hand image button with the given icon and click action. */
    public void setRightImgClickk(OnClickListener listener, int iconRes) {
        mRightImage.setImageResource(iconRes);
        mRightImage.setOnClickListener(listener);
        mRightImage.setVisibility(VISIBLE);
    }

    /**
     * Unwraps base contexts until it reaches an Activity, and returns null for a context that is
     * not a ContextWrapper; in that case the back button does nothing.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Converts density-independent pixels to whole pixels by truncation; 15dp at density 2.75 is
     * 41.25, which becomes 41.
     */
    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
