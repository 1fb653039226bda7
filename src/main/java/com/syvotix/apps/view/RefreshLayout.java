package com.syvotix.apps.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * SwipeRefreshLayout that adds load-more to a ListView: when the list stops scrolling at its last
 * row, the footer shows and the OnLoadListener is asked to load more; setLoading(false) removes
 * the footer again.
 */
public class RefreshLayout extends SwipeRefreshLayout {
    private ListView mListView;
    private View mFooterView;
    private OnLoadListener mOnLoadListener;
    private boolean mLoading;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context      used to inflate the footer
     * @param listView     the list to watch
     * @param footerLayout layout shown under the list while more is loading
     */
    public void setFooterView(Context context, ListView listView, int footerLayout) {
        mListView = listView;
        mFooterView = LayoutInflater.from(context).inflate(footerLayout, listView, false);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && canLoad()) {
                    setLoading(true);
                    mOnLoadListener.onLoad();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private boolean canLoad() {
        if (mOnLoadListener == null || mLoading || isRefreshing() || mListView.getAdapter() == null) {
            return false;
        }
        int count = mListView.getAdapter().getCount();
        return count > 0 && mListView.getLastVisiblePosition() == count - 1;
    }

    /** Shows (true) or removes (false) the load-more footer. */
    public void setLoading(boolean loading) {
        if (mListView == null || mLoading == loading) {
            mLoading = loading;
            return;
        }
        mLoading = loading;
        if (loading) {
            mListView.addFooterView(mFooterView, null, false);
            mListView.setSelection(mListView.getCount() - 1);
        } else {
            mListView.removeFooterView(mFooterView);
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
