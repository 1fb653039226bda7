package com.syvotix.apps.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.apps.activity.VideoActivity2;
import com.syvotix.apps.bean.DubHome;
import com.syvotix.apps.cache.ACache;
import com.syvotix.apps.utils.SPUtil;
import com.syvotix.apps.view.BCustomView.RoundRectImageView;
import com.syvotix.extralib.utlis.image.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Home section "口语训练": a horizontal strip of spoken-practice videos, hidden while it has none.
 * A tap stores the video the same way the practice tab does and opens the video screen.
 */
public class HomeSpeakerTrainView extends LinearLayout {
    private static final String VIDEO_HOST = "http://video.coursehost.example";

    private final List<DubHome.VideoListBean.DataBean> mDatas = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    public HomeSpeakerTrainView(Context context) {
        this(context, null);
    }

    public HomeSpeakerTrainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView header = new TextView(context);
        header.setText("口语训练");
        header.setTextColor(0xFF333333);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        header.setPadding(dp(15), dp(12), dp(15), dp(8));
        addView(header);

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setNestedScrollingEnabled(false);
        list.setPadding(dp(10), 0, dp(10), 0);
        list.setClipToPadding(false);
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(VideoCard.create(parent.getContext(), dp(150), dp(90))) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final DubHome.VideoListBean.DataBean item = mDatas.get(position);
                VideoCard.bind(holder.itemView, item.VideoTitle,
                        TextUtils.isEmpty(item.VideoImg) ? null : VIDEO_HOST + item.VideoImg);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openVideo(v.getContext(), item);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mDatas.size();
            }
        };
        list.setAdapter(mAdapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /** Replaces the videos; with none the section is hidden. */
    public void initView(List<DubHome.VideoListBean.DataBean> videos) {
        mDatas.clear();
        if (videos != null) {
            mDatas.addAll(videos);
        }
        mAdapter.notifyDataSetChanged();
        setVisibility(mDatas.isEmpty() ? GONE : VISIBLE);
    }

    private static void openVideo(Context context, DubHome.VideoListBean.DataBean item) {
        SPUtil.getSpUtil("video_info", 0).putSPValue("video_id", item.VideoID);
        ACache.get(context).put("video_name", item.VideoTitle);
        ACache.get(context).put("video_id", Integer.valueOf(item.VideoID));
        Intent intent = new Intent(context, VideoActivity2.class);
        context.startActivity(intent);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** A cover image with a one-line title under it; shared by the home video strips. */
    static final class VideoCard {
        private VideoCard() {
        }

        static View create(Context context, int width, int imageHeight) {
            int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(VERTICAL);
            card.setPadding(gap, 0, gap, gap);
            RoundRectImageView image = new RoundRectImageView(context);
            card.addView(image, new LayoutParams(width, imageHeight));
            TextView title = new TextView(context);
            title.setTextColor(0xFF333333);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setPadding(0, gap, 0, 0);
            card.addView(title, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
            card.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            return card;
        }

        static void bind(View card, String title, String imageUrl) {
            ViewGroup group = (ViewGroup) card;
            RoundRectImageView image = (RoundRectImageView) group.getChildAt(0);
            ((TextView) group.getChildAt(1)).setText(title);
            image.setImageDrawable(null);
            if (imageUrl != null) {
                ImageLoaderUtil.getInstance().load(card.getContext(), image, imageUrl);
            }
        }
    }
}
