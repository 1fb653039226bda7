package com.syvotix.apps.activity;

import com.syvotix.apps.adapter.BaseAdapter;
import com.syvotix.apps.adapter.ViewHolder;
import com.syvotix.apps.bean.Homedata;
import com.syvotix.apps.model.HomeDataModel;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.learnmaskone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lyrics training list (歌词训练): every lyrics song of the home data, shown like the home card; a
 * tap opens the song's MV screen.
 */
public class LyricsTrainListActivity extends BaseList_A {
    private final List<Homedata.LyctListBean> songs = new ArrayList<>();

    @Override
    protected void settitleBar() {
        super.settitleBar();
        title.setText(R.string.screen_lyrics_train_list);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new BaseAdapter<Homedata.LyctListBean>(R.layout.view_home_lyrics, songs, this) {
            @Override
            protected void convert(ViewHolder holder, Homedata.LyctListBean song, int position) {
                LyricsTrainMVActivity.showSong(holder.itemView, song);
                holder.setOnClickListener(holder.itemView,
                        v -> LyricsTrainMVActivity.startActivity(mContext, String.valueOf(song.QID)));
            }
        };
    }

    @Override
    protected void getDatas_notify() {
        progressShow();
        new HomeDataModel().getHomeData(new CallBackForRetrofitChild<Homedata>() {
            @Override
            protected void onSucceed(Homedata data) {
                songs.clear();
                if (data.lyctList != null) songs.addAll(data.lyctList);
                if (songs.isEmpty()) setLoadResult(false);
            }

            @Override
            protected void onNullData() {
                setLoadResult(false);
            }

            @Override
            protected void onElseCode(int code, String msg) {
                super.onElseCode(code, msg);
                setLoadResult(true);
            }

            @Override
            public void onFailur(String... msg) {
                setLoadResult(true);
            }

            @Override
            public void onEnd() {
                isLoading = false;
                notifyList();
                hideLoadview();
            }
        });
    }
}
