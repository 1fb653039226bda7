package com.syvotix.apps.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.syvotix.apps.activity.VideoActivity2;
import com.syvotix.apps.bean.DubHome;
import com.syvotix.apps.cache.ACache;
import com.syvotix.apps.utils.SPUtil;

/**
 * Home section "口语训练": a horizontal strip of spoken-practice videos, hidden while it has none.
 * A tap stores the video the same way the practice tab does and opens the video screen.
 */
public class HomeSpeakerTrainView extends HomeVideoStrip<DubHome.VideoListBean.DataBean> {
    private static final String VIDEO_HOST = "http://video.coursehost.example";

    public HomeSpeakerTrainView(Context context) {
        this(context, null);
    }

    public HomeSpeakerTrainView(Context context, AttributeSet attrs) {
        super(context, attrs, "口语训练", 150, 90);
    }

    @Override
    String titleOf(DubHome.VideoListBean.DataBean item) {
        return item.VideoTitle;
    }

    @Override
    String imageUrlOf(DubHome.VideoListBean.DataBean item) {
        return TextUtils.isEmpty(item.VideoImg) ? null : VIDEO_HOST + item.VideoImg;
    }

    @Override
    void open(Context context, DubHome.VideoListBean.DataBean item) {
        SPUtil.getSpUtil("video_info", Context.MODE_PRIVATE).putSPValue("video_id", item.VideoID);
        ACache.get(context).put("video_name", item.VideoTitle);
        ACache.get(context).put("video_id", Integer.valueOf(item.VideoID));
        Intent intent = new Intent(context, VideoActivity2.class);
        context.startActivity(intent);
    }
}
