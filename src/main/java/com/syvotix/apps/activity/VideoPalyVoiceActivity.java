package com.syvotix.apps.activity;

import android.os.Bundle;

import com.syvotix.learnmaskone.R;

/**
 * Read-aloud step (跟读) after a game level video, started for a result. Extras: "KEY_GAME_PLAY2VOICE",
 * "KEY_STR_LIST" (the video's subtitles), "KEY_CATEGORY_ID", "KEY_LOCATION", "KEY_GAME_LV_DATA" (the level).
 * Leaving it returns RESULT_CANCELED, so the caller keeps its state.
 */
public class VideoPalyVoiceActivity extends TargetScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTargetScreen(R.string.screen_video_voice);
    }
}
