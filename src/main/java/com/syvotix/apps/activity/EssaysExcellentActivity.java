package com.syvotix.apps.activity;

import android.os.Bundle;

import com.syvotix.learnmaskone.R;

/**
 * Article list (精彩文章). Extra "bundle" holds "enter_position".
 */
public class EssaysExcellentActivity extends TargetScreenActivity {
    private String mEnterPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mEnterPosition = bundle.getString("enter_position");
        }
        showTargetScreen(R.string.screen_essays_excellent);
    }
}
