package com.syvotix.apps.activity;

import android.os.Bundle;

import com.syvotix.learnmaskone.R;

/**
 * Free trial lesson screen (免费试听), opened from the coupons dialog.
 */
public class FreeListenActivity extends TargetScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTargetScreen(R.string.screen_free_listen);
    }
}
