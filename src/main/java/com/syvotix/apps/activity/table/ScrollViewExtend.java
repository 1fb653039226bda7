package com.syvotix.apps.activity.table;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A NestedScrollView that takes a drag over from its children only when the gesture detector says the
 * drag is vertical (see {@link GestureListener}). Without a detector it behaves as a NestedScrollView.
 */
public class ScrollViewExtend extends NestedScrollView {
    private GestureDetector mGestureDetector;

    public ScrollViewExtend(Context context) {
        super(context);
    }

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        mGestureDetector = gestureDetector;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(ev);
        if (mGestureDetector == null) {
            return intercept;
        }
        boolean vertical = mGestureDetector.onTouchEvent(ev);
        return intercept && vertical;
    }
}
