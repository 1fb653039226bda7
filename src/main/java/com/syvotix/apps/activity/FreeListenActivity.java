package com.syvotix.apps.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * Free trial lesson screen (免费试听), opened from the coupons dialog.
 */
public class FreeListenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        ((TextView) findViewById(R.id.title_target)).setText(R.string.screen_free_listen);
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }
}
