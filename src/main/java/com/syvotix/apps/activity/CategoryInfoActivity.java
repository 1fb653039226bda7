package com.syvotix.apps.activity;

import android.os.Bundle;

import com.syvotix.learnmaskone.R;

/**
 * Video category screen (课程分类). Extras "catid" (category id) and "url" (cover image, optional).
 */
public class CategoryInfoActivity extends TargetScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTargetScreen(R.string.screen_category_info);
    }
}
