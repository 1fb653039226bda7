package com.syvotix.apps.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * Read-aloud step (跟读) after a game level video, started for a result. Extras: "KEY_GAME_PLAY2VOICE",
 * "KEY_STR_LIST" (the video's subtitles), "KEY_CATEGORY_ID", "KEY_LOCATION", "KEY_GAME_LV_DATA" (the level).
 * Leaving it returns RESULT_CANCELED, so the caller keeps its state.
 */
public class VideoPalyVoiceActivity extends AppCompatActivity {
    private boolean mPlay2Voice;
    private Object mSrtList;
    private int mCategoryId;
    private int mLocation;
    private Object mGameLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mPlay2Voice = extras.getBoolean("KEY_GAME_PLAY2VOICE");
            mSrtList = extras.get("KEY_STR_LIST");
            mCategoryId = extras.getInt("KEY_CATEGORY_ID");
            mLocation = extras.getInt("KEY_LOCATION");
            mGameLevel = extras.get("KEY_GAME_LV_DATA");
        }
        ((TextView) findViewById(R.id.title_target)).setText(R.string.screen_video_voice);
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }
}
