package com.syvotix.apps.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvotix.apps.adapter.BaseAdapter;
import com.syvotix.learnmaskone.R;

/**
 * List screen. The subclass supplies the adapter and loads a page in getDatas_notify; the first
 * page loads on start, and with canLoadmore set (in settitleBar) reaching the end loads the next.
 * A request counts as running from getDatas_notify until the subclass clears isLoading.
 */
public abstract class BaseList_A extends BaseActivityy {
    protected RecyclerView mRecyclerView;
    protected BaseAdapter mAdapter;
    protected boolean canLoadmore;
    protected boolean isLoading;
    protected int indexPage;
    private TextView mLoadResult;

    @Override
    protected int getLayoutId() {
        return R.layout.base_list;
    }

    @Override
    protected void initViews() {
        mRecyclerView = findView(R.id.base_list_rv);
        mLoadResult = findView(R.id.base_list_result);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = getAdapter();
        mRecyclerView.setAdapter(mAdapter);
        if (canLoadmore) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !isLoading && !recyclerView.canScrollVertically(1)) {
                        loadPage();
                    }
                }
            });
        }
        loadPage();
    }

    protected abstract BaseAdapter getAdapter();

    protected abstract void getDatas_notify();

    private void loadPage() {
        getDatas_notify();
        isLoading = true;
    }

    protected void notifyList() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the progress shown for a request.
     */
    protected void hideLoadview() {
        progressDismiss();
    }

    /**
     * Covers the list with a notice: a network error (tap to retry) when isError, else "no data".
     */
    protected void setLoadResult(boolean isError) {
        mLoadResult.setVisibility(View.VISIBLE);
        if (isError) {
            mLoadResult.setText(com.syvotix.extralib.R.string.neterrplz);
            mLoadResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disLoadResult();
                    loadPage();
                }
            });
        } else {
            mLoadResult.setText(R.string.nodatanow);
            mLoadResult.setOnClickListener(null);
        }
    }

    protected void disLoadResult() {
        mLoadResult.setVisibility(View.GONE);
    }
}
