package com.syvotix.apps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of {@link BaseAdapterForlist}, kept as the row view's tag so recycled rows reuse it.
 * The row's views are looked up through a {@link ViewHolder} over the row view.
 */
public class ViewHolderForlist {
    private final ViewHolder mRow;
    /** The row view. */
    public View mConvertView;
    public int mPosition;

    private ViewHolderForlist(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
        mRow = new ViewHolder(mConvertView);
    }

    /** The holder of convertView, or a new row when there is nothing to recycle. */
    public static ViewHolderForlist get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolderForlist(context, parent, layoutId, position);
        }
        ViewHolderForlist holder = (ViewHolderForlist) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public <T extends View> T getView(int viewId) {
        return mRow.getView(viewId);
    }

    public ViewHolderForlist setText(int viewId, CharSequence text) {
        mRow.setText(viewId, text);
        return this;
    }
}
