package com.syvotix.apps.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;

/**
 * Lyrics training video (歌词训练MV) of one song. Extra "QID": the song's question id.
 */
public class LyricsTrainMVActivity extends AppCompatActivity {
    private String mQid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_target);
        mQid = getIntent().getStringExtra("QID");
        ((TextView) findViewById(R.id.title_target)).setText(R.string.screen_lyrics_train_mv);
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
    }

    public static void startActivity(Context context, String qid) {
        Intent intent = new Intent(context, LyricsTrainMVActivity.class);
        intent.putExtra("QID", qid);
        context.startActivity(intent);
    }
}
