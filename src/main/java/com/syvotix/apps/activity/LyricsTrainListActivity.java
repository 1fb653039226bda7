package com.syvotix.apps.activity;

import com.syvotix.apps.adapter.BaseAdapter;
import com.syvotix.apps.adapter.ViewHolder;
import com.syvotix.apps.bean.Homedata;
import com.syvotix.learnmaskone.R;

import java.util.List;

/**
 * Lyrics training list (歌词训练): every lyrics song of the home data, shown like the home card; a
 * tap opens the song's MV screen.
 */
public class LyricsTrainListActivity extends HomeDataList_A<Homedata.LyctListBean> {
    @Override
    protected void settitleBar() {
        super.settitleBar();
        title.setText(R.string.screen_lyrics_train_list);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new BaseAdapter<Homedata.LyctListBean>(R.layout.view_home_lyrics, items, this) {
            @Override
            protected void convert(ViewHolder holder, Homedata.LyctListBean song, int position) {
                LyricsTrainMVActivity.showSong(holder.itemView, song);
                holder.setOnClickListener(holder.itemView,
                        v -> LyricsTrainMVActivity.startActivity(mContext, String.valueOf(song.QID)));
            }
        };
    }

    @Override
    protected List<Homedata.LyctListBean> part(Homedata data) {
        return data.lyctList;
    }
}
