package com.syvotix.apps.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * Teaching material library page (教材库). Extra "web_url": the page address.
 */
public class WebViewActivity extends AppCompatActivity {
    private String mWebUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        mWebUrl = getIntent().getStringExtra("web_url");
        ((TextView) findViewById(R.id.title_target)).setText(R.string.screen_web_view);
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }
}
