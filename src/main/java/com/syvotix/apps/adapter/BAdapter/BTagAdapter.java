package com.syvotix.apps.adapter.BAdapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag chips of a game-level video (shown with FlowLayoutManager). Empty tags are left out.
 */
public class BTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<String> mTags = new ArrayList<>();

    public BTagAdapter(Context context) {
        mContext = context;
    }

    /** Replaces the tags; null clears them. */
    public void setData(List<String> tags) {
        mTags.clear();
        if (tags != null) {
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    mTags.add(tag);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = mContext.getResources().getDisplayMetrics().density;
        TextView chip = new TextView(mContext);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        chip.setTextColor(0xFF1ABC9C);
        chip.setPadding((int) (10 * density), (int) (3 * density), (int) (10 * density), (int) (3 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(12 * density);
        bg.setStroke((int) density, 0xFF1ABC9C);
        chip.setBackground(bg);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, (int) (4 * density), (int) (8 * density), (int) (4 * density));
        chip.setLayoutParams(lp);
        return new RecyclerView.ViewHolder(chip) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mTags.get(position));
    }

    @Override
    public int getItemCount() {
        return mTags.size();
    }
}
