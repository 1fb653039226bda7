package com.syvotix.apps.activity;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.syvotix.apps.model.StatusTransparent;
import com.syvotix.learnmaskone.R;
import com.jaeger.library.StatusBarUtil;

/**
 * Base of the activities that host fragments. The status bar follows getIsTransparent on every
 * start: painted with the status colour by default, translucent when a subclass returns false.
 */
public abstract class BaseFramentActivity extends AppCompatActivity implements StatusTransparent {

    @Override
    protected void onStart() {
        super.onStart();
        isTransparent(getIsTransparent());
    }

    @Override
    public void isTransparent(boolean isTransparent) {
        if (!isTransparent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.status_color));
        }
    }

    protected boolean getIsTransparent() {
        return true;
    }
}
