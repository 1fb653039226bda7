package com.syvotix.apps.activity;

import android.os.Bundle;

import com.syvotix.learnmaskone.R;

/**
 * Free service agreement screen (免费服务协议), opened by a home banner of type 4.
 */
public class FreeCovenantActivity extends TargetScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTargetScreen(R.string.screen_free_covenant);
    }
}
