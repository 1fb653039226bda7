package com.syvotix.apps.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * Article list (精彩文章). Extra "bundle" holds "enter_position".
 */
public class EssaysExcellentActivity extends AppCompatActivity {
    private String mEnterPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mEnterPosition = bundle.getString("enter_position");
        }
        ((TextView) findViewById(R.id.title_target)).setText(R.string.screen_essays_excellent);
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }
}
