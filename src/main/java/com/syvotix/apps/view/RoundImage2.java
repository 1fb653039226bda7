/*
 * Lets RoundImageView draw the circular clipped image first, then strokes a 1dp light grey ring
 * over its edge.
 */
package com.syvotix.apps.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Circular avatar with a thin light ring around it.
 */
public class RoundImage2 extends RoundImageView {
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImage2(Context context) {
        this(context, null);
    }

    public RoundImage2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(0xFFEEEEEE);
        mBorderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mBorderPaint.getStrokeWidth();
        // A stroke is centred on its path, so the radius is reduced by half the stroke width to
        // keep the whole ring inside the view; a 100px square with a 2px stroke gets radius 49,
        // and the ring spans 48 to 50.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (Math.min(getWidth(), getHeight()) - stroke) / 2f, mBorderPaint);
    }
}
