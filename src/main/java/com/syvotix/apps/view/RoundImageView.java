/*
 * Clips all drawing to a circle centred in the view, with a radius of half the shorter side,
 * before the image draws; CENTER_CROP fills the view so the circle has no empty edges.
 */
package com.syvotix.apps.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView clipped to a circle (the largest one that fits), used for avatars.
 */
public class RoundImageView extends AppCompatImageView {
    private final Path mClipPath = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw because the view size can change; a 200x120 view gets
        // a circle of radius 60 centred at (100, 60).
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from affecting anything drawn afterwards,
        // such as the ring that RoundImage2 adds.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
