package com.syvotix.apps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.syvotix.learnmaskone.R;

/**
 * Page for applying to join the group. Extras "path" (page address) and "title".
 */
public class ApplyGroupWebAty extends AppCompatActivity {
    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        mPath = getIntent().getStringExtra("path");
        String title = getIntent().getStringExtra("title");
        TextView titleView = findViewById(R.id.title_target);
        if (TextUtils.isEmpty(title)) {
            titleView.setText(R.string.screen_apply_group);
        } else {
            titleView.setText(title);
        }
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }

    public static void startSelf(String url, String title) {
        Intent intent = new Intent(Utils.getApp(), ApplyGroupWebAty.class);
        intent.putExtra("path", url);
        intent.putExtra("title", title);
        ActivityUtils.startActivity(intent);
    }
}
