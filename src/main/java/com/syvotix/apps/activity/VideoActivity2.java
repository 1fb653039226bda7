package com.syvotix.apps.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.syvotix.apps.cache.ACache;
import com.syvotix.learnmaskone.R;

/**
 * Dubbing video screen. The callers store the chosen video in ACache ("video_name", "video_id")
 * before starting it; the title is the video name.
 */
public class VideoActivity2 extends AppCompatActivity {
    private String mVideoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        ACache cache = ACache.get(this);
        mVideoId = cache.getAsString("video_id");
        String name = cache.getAsString("video_name");
        TextView titleView = findViewById(R.id.title_target);
        if (TextUtils.isEmpty(name)) {
            titleView.setText(R.string.screen_video);
        } else {
            titleView.setText(name);
        }
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }
}
