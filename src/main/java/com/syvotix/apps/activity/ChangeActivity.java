package com.syvotix.apps.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syvotix.apps.utils.Constants;
import com.syvotix.learnmaskone.R;

/**
 * Edit-profile screen (修改资料), opened from the personal center; the avatar opens it for a
 * result. Nothing is changed here, so the result is always Constants.RESULT_CODE_CANCEL.
 */
public class ChangeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        setResult(Constants.RESULT_CODE_CANCEL);
        ((TextView) findViewById(R.id.title_target)).setText(R.string.screen_change);
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }
}
