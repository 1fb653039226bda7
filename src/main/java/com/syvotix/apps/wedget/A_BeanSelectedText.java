/*
 * Draws the underline itself in onDraw, after the text, as a rounded bar 20dp wide and 3dp high.
 * The bar is centred on the bottom edge and drawn only while mSelected is set.
 */
package com.syvotix.apps.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Tab label of the A-bean records screen. setStatus(true) marks the selected tab: green, bold
 * and underlined; false gives plain grey text.
 */
public class A_BeanSelectedText extends AppCompatTextView {
    private static final int COLOR_SELECTED = 0xFF1ABC9C;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private final float mLineWidth;
    private final float mLineHeight;
    private boolean mSelected;

    public A_BeanSelectedText(Context context) {
        this(context, null);
    }

    public A_BeanSelectedText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The sizes are converted before setStatus(false) runs, because it calls invalidate and
        // the onDraw that follows uses them.
        mLineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mLinePaint.setColor(COLOR_SELECTED);
        setStatus(false);
    }

    public void setStatus(boolean selected) {
        mSelected = selected;
        setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSelected) {
            // Example: a width of 100px at density 2 gives a 40px line from 30 to 70, drawn from
            // height-6 to height.
            float left = (getWidth() - mLineWidth) / 2f;
            mLineRect.set(left, getHeight() - mLineHeight, left + mLineWidth, getHeight());
            // A corner radius of half the height rounds both ends fully.
            canvas.drawRoundRect(mLineRect, mLineHeight / 2f, mLineHeight / 2f, mLinePaint);
        }
    }
}
