/*
 * A home-screen section holding a vertical RecyclerView of video items. Construction inflates the
 * section layout into this view, hides the "more" text and attaches the adapter. initView with a
 * list then copies the items into mDatas, which the inner adapter reads for its count, and makes
 * the section visible. Rows are inflated from an item layout, and their only behavior is click
 * tracking.
 */
package com.syvotix.apps.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.apps.bean.DubHome;
import com.syvotix.apps.view.BCustomView.RoundRectImageView;
import com.syvotix.learnmaskone.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeAricileView extends LinearLayout {
    private Context context;
    private RecyclerView mRecyleview;
    /**
     * Owned by this view and read by RvAdapter; it is replaced only through initView(List).
     */
    private List<DubHome.VideoListBean> mDatas;
    private RvAdapter rvAdapter;
    private TextView mTvMore;

    public HomeAricileView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public HomeAricileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HomeAricileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public HomeAricileView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }



    private void initView() {
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_home_aircle, this);
        mRecyleview = view.findViewById(R.id.recycleview);
        // The "more" text is hidden, while the llt_more container below still takes clicks.
        view.findViewById(R.id.tv_more).setVisibility(GONE);
        mDatas = new ArrayList<>();
        mRecyleview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvAdapter = new RvAdapter(context);
        mRecyleview.setAdapter(rvAdapter);
        // The click only reports the view to the Sensors tracker.
        findViewById(R.id.llt_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Must be called after construction to fill the list.
     */
    public void initView(List<DubHome.VideoListBean> mVideoList) {
        // A null or empty list returns early, keeping the earlier data and visibility.
        if (mVideoList == null || mVideoList.size() <= 0) {
            return;
        }
        // addAll copies the element references, so later changes to the caller's list do not reach
        // the adapter.
        this.mDatas.clear();
        mDatas.addAll(mVideoList);
        rvAdapter.notifyDataSetChanged();
       setVisibility(VISIBLE);
    }

    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_NOMAL = 0;
        public Context mContext;

        RvAdapter(Context mContext) {
            this.mContext = mContext;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with false gives the row the RecyclerView's layout params without
            // attaching it; RecyclerView adds it itself.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_home_speak_train, parent, false);
            return new VHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each bind attaches a fresh listener, which only reports the click to the tracker.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns the size of mDatas, or 0 when it is null.
            return mDatas == null || mDatas.size() == 0 ? 0 : mDatas.size();
        }

    }

    /**
     * Row holder; its fields are filled by HomeAricileView$VHolder_ViewBinding when
     * ButterKnife.bind runs.
     */
    class VHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bg)
        RoundRectImageView ivBg;
        @BindView(com.syvotix.common.R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        VHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
