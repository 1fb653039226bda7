package com.syvotix.apps.activity.table;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tells vertical drags from horizontal ones: the detector's onTouchEvent answers true for a scroll
 * that moves more vertically than horizontally. {@link ScrollViewExtend} uses it so that horizontal
 * swipes reach the pagers and lists inside it.
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private final GestureDetector mGestureDetector;

    public GestureListener(Activity activity) {
        mGestureDetector = new GestureDetector(activity, this);
    }

    public GestureDetector getGestureDetector() {
        return mGestureDetector;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return Math.abs(distanceY) > Math.abs(distanceX);
    }
}
