package com.syvotix.apps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base activity that sets getLayoutId as its content, binds the subclass's views with ButterKnife,
 * then runs initViews and initEvents.
 */
public abstract class BaseByActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        initEvents();
    }

    public abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initEvents();

    /**
     * The bundle's keys become top-level extras of the started activity; null adds none.
     */
    protected void switchActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
