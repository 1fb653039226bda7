package com.syvotix.apps.activity;

import android.os.Bundle;

import com.syvotix.learnmaskone.R;

/**
 * My teachers screen (我的老师), opened from the personal center.
 */
public class MyTeachersActivity extends TargetScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTargetScreen(R.string.screen_my_teachers);
    }
}
