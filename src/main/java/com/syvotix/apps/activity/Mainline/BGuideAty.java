package com.syvotix.apps.activity.Mainline;

import android.os.Bundle;

import com.syvotix.apps.activity.TargetScreenActivity;
import com.syvotix.learnmaskone.R;

/**
 * Game level guide (闯关), opened when the level video screen is left. Extra "breakOr": -1 at start,
 * 0 after the video was reported finished, 1 after the next screen was done.
 */
public class BGuideAty extends TargetScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTargetScreen(R.string.screen_b_guide);
    }
}
