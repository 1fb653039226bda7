// Stand-in for AndroidUtilCode (com.blankj.utilcode) SpanUtils: builds spanned text segment by segment for a TextView.
package com.blankj.utilcode.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

/**
 * create puts the text on the TextView and, once a click span exists, turns on link movement and a
 * transparent highlight.
 */
public final class SpanUtils {

    private final TextView mTextView;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mSegmentStart;
    private boolean mHasClickSpan;

    private SpanUtils(TextView textView) {
        mTextView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        mSegmentStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    /** Makes the segment appended last clickable. */
    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        mBuilder.setSpan(clickSpan, mSegmentStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHasClickSpan = true;
        return this;
    }

    public SpannableStringBuilder create() {
        if (mTextView != null) {
            if (mHasClickSpan) {
                mTextView.setMovementMethod(LinkMovementMethod.getInstance());
                mTextView.setHighlightColor(Color.TRANSPARENT);
            }
            mTextView.setText(mBuilder);
        }
        return mBuilder;
    }
}
