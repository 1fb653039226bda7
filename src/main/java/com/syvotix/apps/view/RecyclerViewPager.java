/*
 * Attaches a PagerSnapHelper so that flings and drags end with one child centred. Each time
 * scrolling comes to rest, the view asks the helper which child that is. If the child's adapter
 * position differs from the stored one, the stored position is updated before listeners are told,
 * so a listener that calls getCurrentPosition already sees the new page.
 */
package com.syvotix.apps.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that moves one page at a time: after a fling or drag it settles with one item
 * centred, and the listeners hear when the centred item changes.
 */
public class RecyclerViewPager extends RecyclerView {
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> mOnPageChangedListeners = new ArrayList<>();
    /**
     * Starts at 0, so settling on page 0 first reports nothing, while settling on page 3 first
     * reports (0, 3).
     */
    private int mCurrentPosition;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mSnapHelper.attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        mOnPageChangedListeners.add(listener);
    }

    public void removeOnPageChangedListener(OnPageChangedListener listener) {
        mOnPageChangedListeners.remove(listener);
    }

    /** Adapter position of the page that was centred last. */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a settled list is checked, so dragging and fling states are skipped; without a
        // layout manager the helper cannot find a snap view.
        if (state != SCROLL_STATE_IDLE || getLayoutManager() == null) {
            return;
        }
        View snapView = mSnapHelper.findSnapView(getLayoutManager());
        if (snapView == null) {
            return;
        }
        int position = getChildAdapterPosition(snapView);
        // NO_POSITION covers a child whose adapter position is not known yet, and settling again
        // on the same page fires nothing.
        if (position != NO_POSITION && position != mCurrentPosition) {
            int old = mCurrentPosition;
            mCurrentPosition = position;
            // Looping over a copy lets a listener add or remove listeners inside its own callback
            // without a ConcurrentModificationException.
            for (OnPageChangedListener listener : new ArrayList<>(mOnPageChangedListeners)) {
                listener.OnPageChanged(old, position);
            }
        }
    }

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }
}
