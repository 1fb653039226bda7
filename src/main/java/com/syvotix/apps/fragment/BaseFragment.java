package com.syvotix.apps.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base fragment. The subclass builds its own view and calls initViews and initEvents when it is
 * ready; mActivity is the host from onAttach on.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    protected abstract void initViews();

    protected abstract void initEvents();

    /**
     * The bundle's keys become top-level extras of the started activity; null adds none.
     */
    protected void switchActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
