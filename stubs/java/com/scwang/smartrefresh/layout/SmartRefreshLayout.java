// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): a FrameLayout with refresh state; no pull gesture.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private boolean mRefreshing;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Enters the refreshing state and calls the listener; false when already refreshing. */
    @Override
    public boolean autoRefresh() {
        if (mRefreshing) return false;
        mRefreshing = true;
        // The listener runs at once here, while the library first animates the header open and
        // calls it afterwards.
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }
}
