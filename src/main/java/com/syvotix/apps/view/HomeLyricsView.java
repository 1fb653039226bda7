/*
 * A home-screen card for one lyrics-training video. The constructor inflates the card layout and
 * caches its child views in a ViewHolder. setData fills the poster, time, title, singer and play
 * count, then sets a click action. The click opens the list screen and then the video screen, and
 * logs an analytics event.
 */
package com.syvotix.apps.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.apps.activity.LyricsTrainListActivity;
import com.syvotix.apps.activity.LyricsTrainMVActivity;
import com.syvotix.apps.bean.Homedata;
import com.syvotix.apps.view.BCustomView.RoundRectImageView;
import com.syvotix.extralib.utlis.analysis.AnalysisUtils;
import com.syvotix.extralib.utlis.image.ImageLoaderUtil;
import com.syvotix.learnmaskone.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class HomeLyricsView extends LinearLayout {
    private Context context;
    /**
     * Cached child views, created once in initView and reused by every setData call.
     */
    private ViewHolder holder;

    public HomeLyricsView(Context context) {
        // Delegates with null attributes, so both constructors run initView.
        this(context, null);
    }

    public HomeLyricsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // View.inflate with this as the root attaches the card's children to this LinearLayout.
        View view = View.inflate(context, R.layout.view_home_lyrics, this);
        holder = new ViewHolder(view);
    }

    /**
     * lyctListBean must be non-null. Each call replaces the card's previous click listener.
     */
    public void setData(final Homedata.LyctListBean lyctListBean) {
        if (!TextUtils.isEmpty(lyctListBean.Video_Image)) {
            // A path that does not start with "http" gets a fixed host prefix; "https" addresses
            // pass through unchanged.
            ImageLoaderUtil.getInstance().load(context, holder.mIvPoster, lyctListBean.Video_Image.startsWith("http") ? lyctListBean.Video_Image : "http://video.example" + lyctListBean.Video_Image);
        }
        holder.mTvTime.setText(lyctListBean.getMinute());
        holder.mTvTitle.setText(lyctListBean.Title);
        holder.mTvSinger.setText(lyctListBean.SingerName);
        // String.valueOf keeps the count from being taken as a string resource id by setText(int).
        holder.mTvPlayCount.setText(String.valueOf(lyctListBean.PlayerCount));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two activities start in this order, the list screen first and the video
                // screen for QID second.
                context.startActivity(new Intent(context, LyricsTrainListActivity.class));
                LyricsTrainMVActivity.startActivity(context, String.valueOf(lyctListBean.QID));
                Map<String, Object> maps = new HashMap<>();
                // The event records that the entry came from a video click on the home page.
                maps.put("enter_position", "首页点击视频");
                AnalysisUtils.getInstance().addAnalysisEvent(context, "Lyricstraining", maps);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Finds the card's views once so setData does not search the tree on every call.
     */
    class ViewHolder {
        RoundRectImageView mIvPoster;
        TextView mTvTime;
        TextView mTvTitle;
        TextView mTvSinger;
        TextView mTvPlayCount;
        View view;

        ViewHolder(View view) {
            this.view = view;
            mIvPoster = view.findViewById(R.id.iv_poster);
            mTvTime = view.findViewById(R.id.tv_time);
            mTvTitle = view.findViewById(com.syvotix.common.R.id.tv_title);
            mTvSinger = view.findViewById(R.id.tv_singer);
            mTvPlayCount = view.findViewById(R.id.tv_playCount);
        }
    }
}
