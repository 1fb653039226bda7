/*
 * Builds a vertical section entirely in code: a header text on top and a horizontal RecyclerView
 * below, whose adapter reads the shared mDatas list. Subclasses supply three hooks: titleOf and
 * imageUrlOf for filling each card, and open for taps. initView is the only way data enters, and
 * it sets visibility from whether the list is empty after notifying the adapter. createCard builds
 * each card once per view holder and bindCard refills it, reading the children back by the index
 * order createCard gives them.
 */
package com.syvotix.apps.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.apps.view.BCustomView.RoundRectImageView;
import com.syvotix.extralib.utlis.image.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Home section: a header over a horizontal strip of video cards (a cover image with a one-line
 * title under it), hidden while it has no videos.
 */
public abstract class HomeVideoStrip<T> extends LinearLayout {
    /**
     * Owned copy the adapter reads; only initView changes it, so adapter positions match it after
     * each notifyDataSetChanged.
     */
    private final List<T> mDatas = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

    /**
     * Package-private, so only subclasses in this package create strips; cardWidthDp and
     * imageHeightDp are final because the anonymous adapter captures them to size every card.
     */
    HomeVideoStrip(Context context, AttributeSet attrs, String header, final int cardWidthDp, final int imageHeightDp) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView headerView = new TextView(context);
        headerView.setText(header);
        headerView.setTextColor(0xFF333333);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        headerView.setPadding(dp(15), dp(12), dp(15), dp(8));
        addView(headerView);

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setNestedScrollingEnabled(false);
        list.setPadding(dp(10), 0, dp(10), 0);
        // Side padding plus clipToPadding false lets the first and last cards scroll into the 10dp
        // padding instead of being cut off at its edge.
        list.setClipToPadding(false);
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The empty anonymous subclass is needed because RecyclerView.ViewHolder is
                // abstract; sizes are converted per card, e.g. 200dp at density 2.0 gives 400px.
                return new RecyclerView.ViewHolder(createCard(parent.getContext(), dp(cardWidthDp), dp(imageHeightDp))) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Captured by the listener below, so a tap opens the item bound here rather than
                // looking up a position later.
                final T item = mDatas.get(position);
                bindCard(holder.itemView, titleOf(item), imageUrlOf(item));
                // A new listener is set on every bind, replacing the one left from the holder's
                // previous item when the view is recycled.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        open(v.getContext(), item);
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
        // Stays hidden until initView receives at least one video.
        setVisibility(GONE);
    }

    /** Replaces the videos; with none the section is hidden. */
    public void initView(List<T> videos) {
        // Copies into the owned list, so later changes to the caller's list do not reach the
        // adapter unnoticed; null is treated like an empty list.
        mDatas.clear();
        if (videos != null) {
            mDatas.addAll(videos);
        }
        mAdapter.notifyDataSetChanged();
        setVisibility(mDatas.isEmpty() ? GONE : VISIBLE);
    }

    /** The card title of item. */
    abstract String titleOf(T item);

    /** The cover url of item, or null when it has none. */
    abstract String imageUrlOf(T item);

    /** Called on a tap on item's card. */
    abstract void open(Context context, T item);

    /**
     * Converts dp to pixels with this view's display metrics and truncates, e.g. 15dp at density
     * 1.5 gives 22.5, stored as 22px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Static, so it needs only the parent's context; the image must stay at child index 0 and the
     * title at index 1, because bindCard reads them by those indexes.
     */
    private static View createCard(Context context, int width, int imageHeight) {
        // One 5dp gap serves as the card's side and bottom padding and as the space above the
        // title.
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

    private static void bindCard(View card, String title, String imageUrl) {
        ViewGroup group = (ViewGroup) card;
        RoundRectImageView image = (RoundRectImageView) group.getChildAt(0);
        ((TextView) group.getChildAt(1)).setText(title);
        // Clears the old cover first, so a recycled card does not keep the previous item's image
        // while the new one loads or when the new item has no cover.
        image.setImageDrawable(null);
        if (imageUrl != null) {
            ImageLoaderUtil.getInstance().load(card.getContext(), image, imageUrl);
        }
    }
}
