/*
 * Builds a row of a 48dp round head image, a two-line text column and an arrow. fillview stores
 * its data in mData, which the click listener reads later, and decides visibility; the card starts
 * GONE and shows only after fillview gets a booked class. Both text lines are assembled by join,
 * which skips empty parts so missing fields leave no stray separators.
 */
package com.syvotix.apps.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.apps.activity.WebActivity;
import com.syvotix.apps.bean.Homedata;
import com.syvotix.extralib.utlis.image.ImageLoaderUtil;

/**
 * Home card of a non-VIP user's booked trial class: teacher photo and name, course category and
 * the booked date and time. A tap opens the class's JumpUrl in the in-app browser. Hidden until
 * fillview gives it a booked class.
 */
public class NotVipAutoBookClassView extends LinearLayout {
    private final RoundImageView mHead;
    private final TextView mTeacher;
    private final TextView mTime;
    /**
     * Last data given to fillview, kept even when it hides the card.
     */
    private Homedata.NotVipAutoBookClass mData;

    public NotVipAutoBookClassView(Context context) {
        this(context, null);
    }

    public NotVipAutoBookClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int gap = dp(12);
        setPadding(gap, gap, gap, gap);

        mHead = new RoundImageView(context);
        LayoutParams headLp = new LayoutParams(dp(48), dp(48));
        headLp.rightMargin = gap;
        addView(mHead, headLp);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mTeacher = new TextView(context);
        mTeacher.setTextColor(0xFF333333);
        mTeacher.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        texts.addView(mTeacher);
        mTime = new TextView(context);
        mTime.setTextColor(0xFF999999);
        mTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        texts.addView(mTime);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView arrow = new TextView(context);
        arrow.setText("›");
        arrow.setTextColor(0xFFBBBBBB);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        addView(arrow);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before fillview or without a JumpUrl do nothing; CategoryName is passed as
                // the second argument of startSelf.
                if (mData != null && !TextUtils.isEmpty(mData.JumpUrl)) {
                    WebActivity.startSelf(mData.JumpUrl, mData.CategoryName);
                }
            }
        });
        setVisibility(GONE);
    }

    /** Shows the booked class and makes the card visible; IsAboutClass 0 (no class booked) hides it. */
    public void fillview(Homedata.NotVipAutoBookClass data) {
        mData = data;
        // data must not be null, since IsAboutClass is read without a check.
        if (data.IsAboutClass == 0) {
            setVisibility(GONE);
            return;
        }
        // Without a teacher image the head view is left as it was.
        if (!TextUtils.isEmpty(data.TeachHeaImg)) {
            ImageLoaderUtil.getInstance().load(getContext(), mHead, data.TeachHeaImg);
        }
        mTeacher.setText(join(" · ", data.TeachName, data.CategoryName));
        // Example: start "19:00" and end "19:25" give "19:00-19:25"; with date "D" and week "W"
        // the line reads "D W 19:00-19:25", and an empty end time leaves just "19:00".
        String period = join("-", data.AboutClassStartTime, data.AboutClassEndTime);
        mTime.setText(join(" ", data.AboutClassDate, data.AboutClassWeek, period));
        setVisibility(VISIBLE);
    }

    /**
     * Appends the separator only between non-empty parts, e.g. parts "A", "", "B" with " · " give
     * "A · B", and all-empty parts give "".
     */
    private static String join(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Converts dp to whole pixels with this view's display metrics, truncating, e.g. 48dp at
     * density 1.5 gives 72px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
