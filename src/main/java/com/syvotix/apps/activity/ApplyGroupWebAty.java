/*
 * Opens the join-group page as a target screen. It shows the caller's title with a fixed string
 * resource, and other code starts it through startSelf.
 */
package com.syvotix.apps.activity;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.syvotix.learnmaskone.R;

/**
 * Page for applying to join the group. Extras "path" (page address) and "title".
 */
public class ApplyGroupWebAty extends TargetScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTargetScreen(getIntent().getStringExtra("title"), R.string.screen_apply_group);
    }

    /**
     * Starts from the application context, so it can be called without an activity at hand.
     */
    public static void startSelf(String url, String title) {
        Intent intent = new Intent(Utils.getApp(), ApplyGroupWebAty.class);
        intent.putExtra("path", url);
        intent.putExtra("title", title);
        ActivityUtils.startActivity(intent);
    }
}
