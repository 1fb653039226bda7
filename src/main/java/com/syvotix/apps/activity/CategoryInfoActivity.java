package com.syvotix.apps.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * Video category screen (课程分类). Extras "catid" (category id) and "url" (cover image, optional).
 */
public class CategoryInfoActivity extends AppCompatActivity {
    private int mCatId;
    private String mCoverUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        mCatId = getIntent().getIntExtra("catid", 0);
        mCoverUrl = getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.title_target)).setText(R.string.screen_category_info);
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }
}
