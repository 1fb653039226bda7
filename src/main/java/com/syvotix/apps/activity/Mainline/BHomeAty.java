package com.syvotix.apps.activity.Mainline;

import android.os.Bundle;

import com.syvotix.apps.activity.TargetScreenActivity;
import com.syvotix.learnmaskone.R;

/**
 * Game home screen (闯关), opened from the home pages for users with a bound phone.
 */
public class BHomeAty extends TargetScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTargetScreen(R.string.screen_b_home);
    }
}
