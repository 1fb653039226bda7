package com.syvotix.apps.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.apps.utils.Constants;

import butterknife.ButterKnife;

/**
 * Base fragment that inflates getLayoutId, binds the subclass's views with ButterKnife, then runs
 * initAllMembersView, initViews and initEvents. A nonzero getStatusColor paints the view and pads
 * it below the status bar.
 */
public abstract class BaseByFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        if (getStatusColor() != 0) {
            view.setBackgroundColor(getResources().getColor(getStatusColor()));
            view.setPadding(0, Constants.STATUS_PADDINGTOP, 0, 0);
        }
        ButterKnife.bind(this, view);
        initAllMembersView(savedInstanceState);
        initViews();
        initEvents();
        return view;
    }

    public abstract int getLayoutId();

    /**
     * @return a colour resource, or 0 to leave the view as inflated
     */
    protected int getStatusColor() {
        return 0;
    }

    protected abstract void initAllMembersView(Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void initEvents();
}
