package com.syvotix.apps.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * My teachers screen (我的老师), opened from the personal center.
 */
public class MyTeachersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        ((TextView) findViewById(R.id.title_target)).setText(R.string.screen_my_teachers);
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }
}
