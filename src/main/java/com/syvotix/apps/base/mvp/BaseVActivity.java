package com.syvotix.apps.base.mvp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotix.apps.utils.U_Dialog;
import com.syvotix.learnmaskone.R;

import java.lang.reflect.ParameterizedType;

import butterknife.ButterKnife;

/**
 * MVP activity. With getNewTitlebar (the default) the layout goes below the default title bar
 * (first child of containerr; title, back area) and settitleBar runs; without it the layout is the
 * whole screen. The views are bound with ButterKnife, then the presenter named by the type argument
 * is created with this activity as its view. It is released in onDestroy.
 *
 * @param <P> the presenter
 */
public abstract class BaseVActivity<P extends BaseP> extends AppCompatActivity {
    protected TextView title;
    protected ViewGroup titlebar;
    private P mPresenter;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getNewTitlebar()) {
            setContentView(R.layout.activityy_base);
            ViewGroup container = findViewById(com.syvotix.common.R.id.container);
            getLayoutInflater().inflate(getLayoutId(), container, true);
            titlebar = findViewById(R.id.titlebar);
            title = findViewById(R.id.title_activity_tv);
        } else {
            setContentView(getLayoutId());
        }
        ButterKnife.bind(this);
        mPresenter = createPresenter();
        mPresenter.attachView(this);
        if (getNewTitlebar()) {
            settitleBar();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        mPresenter.detachView();
        super.onDestroy();
    }

    private P createPresenter() {
        Class<P> type = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type, e);
        }
    }

    protected abstract int getLayoutId();

    /**
     * @return true to show the default title bar above the layout, false when the layout brings
     * its own
     */
    protected boolean getNewTitlebar() {
        return true;
    }

    /**
     * Wires the back area; subclasses call super, then set their title.
     */
    protected void settitleBar() {
        findViewById(R.id.r_relat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public P getPresenter() {
        return mPresenter;
    }

    public BaseVActivity getActivity() {
        return this;
    }

    public void showLoading() {
        if (mProgressDialog == null) {
            mProgressDialog = U_Dialog.instant().initProgress(this, false);
        }
        mProgressDialog.show();
    }

    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
