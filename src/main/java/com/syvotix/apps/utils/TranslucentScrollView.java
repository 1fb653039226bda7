/*
 * onScrollChanged and setTransView both pass the scroll offset to updateTranslucent, which turns
 * it into a background alpha and reports it only when it changes. While the content sits at the
 * top, downward moves resize the header's layout height instead of scrolling; up or cancel ends
 * the pull and animates the header back to the height it had when the first pull began.
 */
package com.syvotix.apps.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView behind a translucent action bar. While scrolling, the bar's background goes from
 * transparent to opaque white over the height of the pull-zoom header, and the listener receives
 * the alpha (0..255). Pulling down at the top stretches the header; it springs back on release.
 */
public class TranslucentScrollView extends ScrollView {
    /**
     * Half of the finger travel becomes header growth, so a 300px drag adds 150px.
     */
    private static final float ZOOM_RATIO = 0.5f;
    /**
     * Cap on the stretched header as a multiple of its rest height: a 400px header grows to at
     * most 600px.
     */
    private static final float MAX_STRETCH = 1.5f;

    private TranslucentChangedListener mTranslucentChangedListener;
    private View mTransView;
    private int mTransColor = Color.WHITE;
    private View mPullZoomView;
    /**
     * Rest height of the header, read at the first pull and then kept as the target of every
     * spring back; 0 means not yet known.
     */
    private int mZoomViewHeight;
    /**
     * Finger Y where the current pull began; -1 means no pull is in progress.
     */
    private float mStartY = -1;
    private int mLastAlpha = -1;

    public TranslucentScrollView(Context context) {
        super(context);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTranslucentChangedListener(TranslucentChangedListener listener) {
        mTranslucentChangedListener = listener;
    }

    /** The view whose background alpha follows the scroll position. */
    public void setTransView(View transView) {
        mTransView = transView;
        updateTranslucent(getScrollY());
    }

    /** The header stretched by pulling down at the top. */
    public void setPullZoomView(View pullZoomView) {
        mPullZoomView = pullZoomView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateTranslucent(t);
    }

    private void updateTranslucent(int scrollY) {
        int range;
        if (mPullZoomView != null && mPullZoomView.getHeight() > 0) {
            // The fade ends when the bar's bottom reaches the header's bottom: a 600px header
            // under a 150px bar gives a range of 450.
            range = mPullZoomView.getHeight() - (mTransView != null ? mTransView.getHeight() : 0);
        } else {
            range = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        }
        // Guards the division below when the bar is as tall as the header or taller.
        if (range <= 0) {
            range = 1;
        }
        // Integer math clamped to 0..255: scrollY 225 over a range of 450 gives 57375 / 450 = 127.
        int alpha = Math.max(0, Math.min(255, scrollY * 255 / range));
        if (mTransView != null) {
            mTransView.setBackgroundColor(Color.argb(alpha, Color.red(mTransColor), Color.green(mTransColor), Color.blue(mTransColor)));
        }
        if (alpha != mLastAlpha) {
            mLastAlpha = alpha;
            if (mTranslucentChangedListener != null) {
                mTranslucentChangedListener.onTranslucentChanged(alpha);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPullZoomView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Stretching only starts when the content is scrolled to the very top;
                    // otherwise the move scrolls normally.
                    if (getScrollY() == 0) {
                        if (mStartY < 0) {
                            mStartY = ev.getY();
                            if (mZoomViewHeight == 0) {
                                mZoomViewHeight = mPullZoomView.getHeight();
                            }
                        }
                        // Distance counts from the first move seen at the top, so travel before
                        // the top was reached is not included.
                        float pulled = (ev.getY() - mStartY) * ZOOM_RATIO;
                        if (pulled > 0 && mZoomViewHeight > 0) {
                            setZoomHeight((int) Math.min(mZoomViewHeight + pulled, mZoomViewHeight * MAX_STRETCH));
                            // Consuming the event keeps ScrollView from also handling this move
                            // while the header grows.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mStartY = -1;
                    springBack();
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams lp = mPullZoomView.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            mPullZoomView.setLayoutParams(lp);
        }
    }

    private void springBack() {
        // Nothing to animate when no pull was ever measured or the header is already at its rest
        // height.
        if (mZoomViewHeight == 0 || mPullZoomView.getHeight() <= mZoomViewHeight) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(mPullZoomView.getHeight(), mZoomViewHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoomHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public interface TranslucentChangedListener {
        /**
         * @param transparency alpha of the translucent view's background, 0 (transparent) to 255
         */
        void onTranslucentChanged(int transparency);
    }
}
