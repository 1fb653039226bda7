package com.syvotix.apps.activity;

import android.os.Bundle;

/**
 * Base activity. The subclass sets its own content view in onCreate; initViews and initEvents run
 * once onCreate has finished, and the status bar follows getIsTransparent on every start (as in
 * {@link BaseFramentActivity}), which every subclass decides.
 */
public abstract class BaseActivity extends BaseFramentActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
        initEvents();
    }

    @Override
    protected abstract boolean getIsTransparent();

    protected abstract void initViews();

    protected abstract void initEvents();
}
