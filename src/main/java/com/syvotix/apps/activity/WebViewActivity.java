package com.syvotix.apps.activity;

import android.os.Bundle;

import com.syvotix.learnmaskone.R;

/**
 * Teaching material library page (教材库). Extra "web_url": the page address.
 */
public class WebViewActivity extends TargetScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showWebPage(null, R.string.screen_web_view, getIntent().getStringExtra("web_url"));
    }
}
