package com.syvotix.apps.activity.Mainline;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * Game home screen (闯关), opened from the home pages for users with a bound phone.
 */
public class BHomeAty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        ((TextView) findViewById(R.id.title_target)).setText(R.string.screen_b_home);
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }
}
