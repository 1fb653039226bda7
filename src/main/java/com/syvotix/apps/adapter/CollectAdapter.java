package com.syvotix.apps.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.apps.activity.VideoActivity2;
import com.syvotix.apps.cache.ACache;
import com.syvotix.apps.utils.SPUtil;
import com.syvotix.apps.view.BCustomView.RoundRectImageView;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.extralib.utlis.image.ImageLoaderUtil;

import java.util.List;
import java.util.Map;

/**
 * Rows of "我的收藏": the collected spoken-practice videos, read from the server's key/value items
 * by the video keys every video list of the app uses (VideoID, VideoTitle, VideoImg,
 * CategoryName). A tap opens the video the same way the practice lists do.
 */
public class CollectAdapter extends KeyValueRowsAdapter {
    private static final String VIDEO_HOST = "http://video.example";

    private final Context mContext;

    public CollectAdapter(Context context, List<Map<String, Object>> datas) {
        mContext = context;
        addItemCollect(datas);
    }

    /** Appends items; call notifyDataSetChanged afterwards. */
    public void addItemCollect(List<Map<String, Object>> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row = convertView == null ? newRow() : (Row) convertView.getTag();
        final Map<String, Object> item = mDatas.get(position);
        row.title.setText(text(item, "VideoTitle"));
        row.subtitle.setText(text(item, "CategoryName"));
        String img = text(item, "VideoImg");
        row.image.setImageDrawable(null);
        if (!TextUtils.isEmpty(img)) {
            ImageLoaderUtil.getInstance().load(mContext, row.image, ConfigsForHttpretrofitSDK.resolveUrl(img.startsWith("http") ? img : VIDEO_HOST + img));
        }
        row.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo(item);
            }
        });
        return row.view;
    }

    /** A row with the video cover and a title of at most two lines. */
    private Row newRow() {
        Row row = new Row(mContext, new RoundRectImageView(mContext), 112, 64, 12);
        row.title.setMaxLines(2);
        row.title.setEllipsize(TextUtils.TruncateAt.END);
        return row;
    }

    private void openVideo(Map<String, Object> item) {
        Object id = item.get("VideoID");
        if (!(id instanceof Number)) {
            return;
        }
        int videoId = ((Number) id).intValue();
        SPUtil.getSpUtil("video_info", Context.MODE_PRIVATE).putSPValue("video_id", videoId);
        ACache.get(mContext).put("video_name", text(item, "VideoTitle"));
        ACache.get(mContext).put("video_id", Integer.valueOf(videoId));
        mContext.startActivity(new Intent(mContext, VideoActivity2.class));
    }
}
