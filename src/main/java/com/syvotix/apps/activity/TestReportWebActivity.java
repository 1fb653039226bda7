package com.syvotix.apps.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * English level report page. Extras "path" (report address) and "title".
 */
public class TestReportWebActivity extends AppCompatActivity {
    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        mPath = getIntent().getStringExtra("path");
        String title = getIntent().getStringExtra("title");
        TextView titleView = findViewById(R.id.title_target);
        if (TextUtils.isEmpty(title)) {
            titleView.setText(R.string.screen_test_report);
        } else {
            titleView.setText(title);
        }
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }
}
