package com.syvotix.apps.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.syvotix.apps.model.StatusTransparent;
import com.syvotix.learnmaskone.R;
import com.jaeger.library.StatusBarUtil;

/**
 * Base activity. The subclass sets its own content view in onCreate; initViews and initEvents run
 * once onCreate has finished, and the status bar follows getIsTransparent on every start.
 */
public abstract class BaseActivity extends AppCompatActivity implements StatusTransparent {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
        initEvents();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isTransparent(getIsTransparent());
    }

    @Override
    public void isTransparent(boolean isTransparent) {
        if (!isTransparent) {
            if (Build.VERSION.SDK_INT >= 19) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.status_color));
        }
    }

    protected abstract boolean getIsTransparent();

    protected abstract void initViews();

    protected abstract void initEvents();
}
