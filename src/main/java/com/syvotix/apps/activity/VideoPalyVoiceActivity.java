package com.syvotix.apps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvotix.apps.view.BCustomView.SpeedSrtVideoView;
import com.syvotix.learnmaskone.R;

import java.io.Serializable;
import java.util.List;

/**
 * Read-aloud step (跟读) after a game level video, started for a result. Extras: "KEY_GAME_PLAY2VOICE",
 * "KEY_STR_LIST" (the video's subtitles), "KEY_CATEGORY_ID", "KEY_LOCATION", "KEY_GAME_LV_DATA" (the level).
 * Lists the subtitle lines to read; its button ends the step with RESULT_OK and "breakOr" 1. Leaving
 * it by back returns RESULT_CANCELED, so the caller keeps its state.
 */
public class VideoPalyVoiceActivity extends TargetScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = showTargetScreen(R.string.screen_video_voice);
        ArrayAdapter<String> lines = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        Serializable list = getIntent().getSerializableExtra("KEY_STR_LIST");
        if (list instanceof List) {
            for (Object line : (List<?>) list) lines.add(((SpeedSrtVideoView.SrtBean) line).text);
        }
        ListView listView = new ListView(this);
        listView.setId(android.R.id.list);
        listView.setAdapter(lines);
        Button done = new Button(this);
        done.setText("完成跟读");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("breakOr", 1));
            finish();
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
