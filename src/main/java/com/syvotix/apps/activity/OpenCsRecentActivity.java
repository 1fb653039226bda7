package com.syvotix.apps.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * Recent open classes (更多直播), opened from the home pages.
 */
public class OpenCsRecentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        ((TextView) findViewById(R.id.title_target)).setText(R.string.screen_open_cs_recent);
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }
}
