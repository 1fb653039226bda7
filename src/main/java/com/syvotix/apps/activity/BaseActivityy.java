package com.syvotix.apps.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.U_Dialog;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.learnmaskone.R;

import java.util.HashMap;

/**
 * Base activity with the default title bar. The subclass's layout (getLayoutId, 0 for none) goes
 * into container below the bar; the back area goes back. onCreate then calls settitleBar and
 * initViews. Extras arrive as the Bundle under "bundle" (mBundle, never null), which
 * toAWithBundle passes on.
 */
public abstract class BaseActivityy extends AppCompatActivity implements View.OnClickListener {
    protected ViewGroup container;
    protected TextView title;
    protected Bundle mBundle;
    protected Context mContext;
    protected ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mProgressDialog = U_Dialog.instant().initProgress(this, false);
        setContentView(R.layout.activityy_base);
        container = findView(com.syvotix.common.R.id.container);
        if (getLayoutId() != 0) {
            container.addView(LayoutInflater.from(this).inflate(getLayoutId(), container, false));
        }
        initListeners(findViewById(R.id.r_relat_back));
        title = findView(R.id.title_activity_tv);
        mBundle = getIntent().getBundleExtra("bundle");
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        settitleBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        progressDismiss();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    /**
     * Subclasses call super, then set their title text.
     */
    protected void settitleBar() {
    }

    protected void initViews() {
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    protected void initListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Handles the back area; subclasses call super and handle their own views.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.r_relat_back) {
            onBackPressed();
        }
    }

    protected void progressShow() {
        try {
            mProgressDialog.show();
        } catch (Exception e) {
            MyLogUtil.e(e);
        }
    }

    protected void progressDismiss() {
        try {
            mProgressDialog.dismiss();
        } catch (Exception e) {
            MyLogUtil.e(e);
        }
    }

    protected void showLoading() {
        progressShow();
    }

    protected void showToast(int hintId) {
        Toast.makeText(getApplicationContext(), hintId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String hint) {
        Toast.makeText(getApplicationContext(), hint, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(int hintId) {
        Toast.makeText(getApplicationContext(), hintId, Toast.LENGTH_LONG).show();
    }

    protected void showLongToast(String hint) {
        Toast.makeText(getApplicationContext(), hint, Toast.LENGTH_LONG).show();
    }

    /**
     * Starts cls with mBundle under the extra "bundle", where BaseActivityy reads it back.
     */
    protected void toAWithBundle(Class<?> cls) {
        startActivity(new Intent(this, cls).putExtra("bundle", mBundle));
    }

    protected void markClickEvent(String eventId, HashMap<String, String> map) {
        MobclickAgentEventImpl.onEvent(this, eventId, map);
    }
}
