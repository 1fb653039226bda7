package com.syvotix.apps.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * Free service agreement screen (免费服务协议), opened by a home banner of type 4.
 */
public class FreeCovenantActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        ((TextView) findViewById(R.id.title_target)).setText(R.string.screen_free_covenant);
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }
}
