package com.syvotix.apps.activity.vip;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * Class tools screen (上课工具), opened from a push of type 4. Extra "Clid": the lesson id.
 */
public class ClassToolsActivity extends AppCompatActivity {
    private String mClid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        mClid = getIntent().getStringExtra("Clid");
        ((TextView) findViewById(R.id.title_target)).setText(R.string.screen_class_tools);
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }
}
