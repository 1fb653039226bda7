package com.syvotix.apps.activity;

import android.os.Bundle;

import com.syvotix.learnmaskone.R;

/**
 * Recent open classes (更多直播), opened from the home pages.
 */
public class OpenCsRecentActivity extends TargetScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTargetScreen(R.string.screen_open_cs_recent);
    }
}
