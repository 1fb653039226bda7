package com.syvotix.apps.view.rv;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * Wires a RecyclerView to a {@link BaseAdapter} (vertical list unless setLayoutManager says
 * otherwise) and refreshes it on request.
 */
public class RecyclerViewHelper {
    private final RecyclerView mRecyclerView;
    private final BaseAdapter<?> mAdapter;

    public RecyclerViewHelper(RecyclerView recyclerView, BaseAdapter<?> adapter) {
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        mRecyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /** Redraws every row after the adapter's list changed. */
    public void notifyList() {
        mAdapter.notifyDataSetChanged();
    }

    /** Stops a fling or drag in progress, so a tap right after it is not swallowed. */
    public static void forceStopRecyclerViewScroll(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.stopScroll();
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        recyclerView.dispatchTouchEvent(cancel);
        cancel.recycle();
    }
}
