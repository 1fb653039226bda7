package com.syvotix.apps.view.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list the caller owns: every row is inflated from one layout and
 * filled by convert. With an OnItemClickListener, a row click reports the row's item (convert may
 * still replace the row's click listener).
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;
    private final ViewHolder.OnItemClickListener<T> mOnItemClickListener;

    public BaseAdapter(int layoutId, List<T> datas, Context context) {
        this(layoutId, datas, context, null);
    }

    public BaseAdapter(int layoutId, List<T> datas, Context context, ViewHolder.OnItemClickListener<T> onItemClickListener) {
        mLayoutId = layoutId;
        mDatas = datas;
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final T item = mDatas.get(position);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, item);
                }
            });
        }
        convert(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /** Fills a row for item, which is at position in the list. */
    protected abstract void convert(ViewHolder holder, T item, int position);
}
