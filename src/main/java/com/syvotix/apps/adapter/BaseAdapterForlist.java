package com.syvotix.apps.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ListView / GridView adapter over a list the caller owns: every row is inflated from one layout
 * and filled by convert.
 */
public abstract class BaseAdapterForlist<T> extends android.widget.BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public BaseAdapterForlist(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderForlist holder = ViewHolderForlist.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.mConvertView;
    }

    public abstract void convert(ViewHolderForlist holder, T item);
}
