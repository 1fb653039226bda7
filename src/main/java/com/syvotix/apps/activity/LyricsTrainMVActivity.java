package com.syvotix.apps.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvotix.learnmaskone.R;

/**
 * Lyrics training video (歌词训练MV) of one song. Extra "QID": the song's question id.
 */
public class LyricsTrainMVActivity extends TargetScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTargetScreen(R.string.screen_lyrics_train_mv);
    }

    public static void startActivity(Context context, String qid) {
        Intent intent = new Intent(context, LyricsTrainMVActivity.class);
        intent.putExtra("QID", qid);
        context.startActivity(intent);
    }
}
