package com.syvotix.apps.activity;

import android.os.Bundle;

import com.syvotix.apps.cache.ACache;
import com.syvotix.learnmaskone.R;

/**
 * Dubbing video screen. The callers store the chosen video in ACache ("video_name", "video_id")
 * before starting it; the title is the video name.
 */
public class VideoActivity2 extends TargetScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTargetScreen(ACache.get(this).getAsString("video_name"), R.string.screen_video);
    }
}
