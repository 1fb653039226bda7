/*
 * Shows one lyrics song picked by its question id. startActivity passes the id as the "QID" extra.
 * initViews reloads the whole home data and scans its lyrics list for the song whose QID, as text,
 * equals that extra. It then fills the screen through showSong, the same routine the list cards
 * use. getLayoutId returns the card layout that showSong reads its view ids from. When the list is
 * missing or no song matches, a no-data toast shows instead.
 */
package com.syvotix.apps.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.apps.bean.Homedata;
import com.syvotix.apps.model.HomeDataModel;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.extralib.utlis.image.ImageLoaderUtil;
import com.syvotix.learnmaskone.R;

/**
 * Lyrics training video (歌词训练MV) of one song. Extra "QID": the song's question id. Shows the
 * song of the home data with that id: poster, length, title, singer and play count.
 */
public class LyricsTrainMVActivity extends BaseActivityy {

    /**
     * The id travels as text and is later compared with String.valueOf(song.QID), so callers must
     * pass that same decimal form, e.g. QID 42 as "42".
     */
    public static void startActivity(Context context, String qid) {
        Intent intent = new Intent(context, LyricsTrainMVActivity.class);
        intent.putExtra("QID", qid);
        context.startActivity(intent);
    }

    /** Fills a view_home_lyrics layout with the song, as the home card shows it. */
    static void showSong(View root, Homedata.LyctListBean song) {
        // With no image path the poster view is left untouched. A path starting with "http" is
        // used as it is; any other path is treated as relative and gets a fixed host prefixed.
        if (!TextUtils.isEmpty(song.Video_Image)) {
            ImageView poster = root.findViewById(R.id.iv_poster);
            ImageLoaderUtil.getInstance().load(root.getContext(), poster,
                    song.Video_Image.startsWith("http") ? song.Video_Image : "http://video.example" + song.Video_Image);
        }
        ((TextView) root.findViewById(R.id.tv_time)).setText(song.getMinute());
        ((TextView) root.findViewById(R.id.tv_title)).setText(song.Title);
        ((TextView) root.findViewById(R.id.tv_singer)).setText(song.SingerName);
        ((TextView) root.findViewById(R.id.tv_playCount)).setText(String.valueOf(song.PlayerCount));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_lyrics;
    }

    @Override
    protected void settitleBar() {
        super.settitleBar();
        title.setText(R.string.screen_lyrics_train_mv);
    }

    @Override
    protected void initViews() {
        // Null when the extra is absent; String.valueOf(QID).equals(null) is then false for every
        // song, so the no-data toast shows.
        String qid = getIntent().getStringExtra("QID");
        progressShow();
        new HomeDataModel().getHomeData(new CallBackForRetrofitChild<Homedata>() {
            @Override
            protected void onSucceed(Homedata data) {
                if (data.lyctList != null) {
                    for (Homedata.LyctListBean song : data.lyctList) {
                        if (String.valueOf(song.QID).equals(qid)) {
                            // The return skips the toast below, and only the first song with a
                            // matching id is shown.
                            showSong(container, song);
                            return;
                        }
                    }
                }
                // Reached when lyctList is null or no song carries the requested id.
                showToast(R.string.nodatanow);
            }

            @Override
            protected void onNullData() {
                showToast(R.string.nodatanow);
            }

            @Override
            public void onEnd() {
                progressDismiss();
            }
        });
    }
}
