/*
 * Clips the drawing instead of reshaping the bitmap: each onDraw rebuilds a rounded-rectangle path
 * at the current size, clips the canvas to it, lets ImageView draw, then restores the canvas.
 */
package com.syvotix.apps.view.BCustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * ImageView whose content is clipped to a rectangle with rounded corners (6dp unless
 * setRadius is called).
 */
public class RoundRectImageView extends AppCompatImageView {
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        // Set after super has read the XML attributes, so it replaces any scaleType given in the
        // layout.
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Corner radius in pixels. */
    public void setRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Restoring to the saved count drops the clip, so nothing drawn on this canvas afterwards
        // is cut by it.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
