package com.syvotix.apps.activity;

import android.os.Bundle;

import com.syvotix.learnmaskone.R;

/**
 * English level report page. Extras "path" (report address) and "title".
 */
public class TestReportWebActivity extends TargetScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showWebPage(getIntent().getStringExtra("title"), R.string.screen_test_report, getIntent().getStringExtra("path"));
    }
}
