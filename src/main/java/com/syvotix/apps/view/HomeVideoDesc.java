package com.syvotix.apps.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.apps.bean.HomeDateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Home section of short introduction videos (CoffeeShowList): a horizontal strip of covers with
 * titles, hidden while it has none. A tap plays the video in the system video player.
 */
public class HomeVideoDesc extends LinearLayout {
    private final List<HomeDateBean.CoffeeShowList> mDatas = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    public HomeVideoDesc(Context context) {
        this(context, null);
    }

    public HomeVideoDesc(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView header = new TextView(context);
        header.setText("视频介绍");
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
                return new RecyclerView.ViewHolder(HomeSpeakerTrainView.VideoCard.create(parent.getContext(), dp(200), dp(112))) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final HomeDateBean.CoffeeShowList item = mDatas.get(position);
                HomeSpeakerTrainView.VideoCard.bind(holder.itemView, item.MainTitle,
                        TextUtils.isEmpty(item.CoverUrl) ? null : item.CoverUrl);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        play(v.getContext(), item.VideoUrl);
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
    public void initView(List<HomeDateBean.CoffeeShowList> videos) {
        mDatas.clear();
        if (videos != null) {
            mDatas.addAll(videos);
        }
        mAdapter.notifyDataSetChanged();
        setVisibility(mDatas.isEmpty() ? GONE : VISIBLE);
    }

    private static void play(Context context, String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(videoUrl), "video/*");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
