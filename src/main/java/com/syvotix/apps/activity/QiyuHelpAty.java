package com.syvotix.apps.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * Online service screen (在线客服), opened after the user info is handed to the help desk SDK.
 */
public class QiyuHelpAty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        ((TextView) findViewById(R.id.title_target)).setText(R.string.screen_qiyu_help);
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }
}
