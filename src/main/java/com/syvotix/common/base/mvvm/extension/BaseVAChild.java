package com.syvotix.common.base.mvvm.extension;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.common.R;
import com.syvotix.common.base.mvvm.BaseVA;
import com.syvotix.common.base.mvvm.BaseVM;

/**
 * BaseVA with a title bar above the subclass's layout. It runs the IView steps in order:
 * settitleBar, initData(intent extras), initView, doBusiness.
 */
public abstract class BaseVAChild<VM extends BaseVM> extends BaseVA<VM> {
    protected Toolbar titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_va_child);
        titlebar = findViewById(R.id.va_child_titlebar);
        ViewGroup container = findViewById(R.id.va_child_container);
        mContentView = getLayoutInflater().inflate(getLayoutId(), container, false);
        container.addView(mContentView);
        settitleBar();
        initData(getIntent().getExtras());
        initView(savedInstanceState, mContentView);
        doBusiness();
    }

    /**
     * The navigation icon goes back. Subclasses call super, then set their title.
     */
    protected void settitleBar() {
        titlebar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
