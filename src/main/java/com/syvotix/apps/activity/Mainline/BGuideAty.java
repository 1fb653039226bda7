package com.syvotix.apps.activity.Mainline;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * Game level guide (闯关), opened when the level video screen is left. Extra "breakOr": -1 at start,
 * 0 after the video was reported finished, 1 after the next screen was done.
 */
public class BGuideAty extends AppCompatActivity {
    private int mBreakOr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        mBreakOr = getIntent().getIntExtra("breakOr", -1);
        ((TextView) findViewById(R.id.title_target)).setText(R.string.screen_b_guide);
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }
}
