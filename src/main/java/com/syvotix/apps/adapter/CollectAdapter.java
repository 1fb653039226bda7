package com.syvotix.apps.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.apps.activity.VideoActivity2;
import com.syvotix.apps.cache.ACache;
import com.syvotix.apps.utils.SPUtil;
import com.syvotix.apps.view.BCustomView.RoundRectImageView;
import com.syvotix.extralib.utlis.image.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rows of "我的收藏": the collected spoken-practice videos, read from the server's key/value items
 * by the video keys every video list of the app uses (VideoID, VideoTitle, VideoImg,
 * CategoryName). A tap opens the video the same way the practice lists do.
 */
public class CollectAdapter extends android.widget.BaseAdapter {
    private static final String VIDEO_HOST = "http://video.example";

    private final Context mContext;
    private final List<Map<String, Object>> mDatas = new ArrayList<>();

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
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row = convertView == null ? new Row(mContext) : (Row) convertView.getTag();
        final Map<String, Object> item = mDatas.get(position);
        row.title.setText(text(item, "VideoTitle"));
        row.category.setText(text(item, "CategoryName"));
        String img = text(item, "VideoImg");
        row.cover.setImageDrawable(null);
        if (!TextUtils.isEmpty(img)) {
            ImageLoaderUtil.getInstance().load(mContext, row.cover, img.startsWith("http") ? img : VIDEO_HOST + img);
        }
        row.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo(item);
            }
        });
        return row.view;
    }

    private void openVideo(Map<String, Object> item) {
        Object id = item.get("VideoID");
        if (!(id instanceof Number)) {
            return;
        }
        int videoId = ((Number) id).intValue();
        SPUtil.getSpUtil("video_info", 0).putSPValue("video_id", videoId);
        ACache.get(mContext).put("video_name", text(item, "VideoTitle"));
        ACache.get(mContext).put("video_id", Integer.valueOf(videoId));
        mContext.startActivity(new Intent(mContext, VideoActivity2.class));
    }

    /** The value under key as text; "" when absent. Whole numbers lose Gson's ".0". */
    static String text(Map<String, Object> item, String key) {
        Object value = item.get(key);
        if (value == null) {
            return "";
        }
        if (value instanceof Double && (Double) value == Math.floor((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    private static class Row {
        final LinearLayout view;
        final ImageView cover;
        final TextView title;
        final TextView category;

        Row(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            int gap = (int) (12 * density);
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(gap, gap, gap, gap);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            cover = new RoundRectImageView(context);
            LinearLayout.LayoutParams coverLp = new LinearLayout.LayoutParams((int) (112 * density), (int) (64 * density));
            coverLp.rightMargin = gap;
            view.addView(cover, coverLp);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            title.setTextColor(0xFF333333);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(title);
            category = new TextView(context);
            category.setTextColor(0xFF999999);
            category.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            texts.addView(category);
            view.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            view.setTag(this);
        }
    }
}
