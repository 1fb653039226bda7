package com.syvotix.apps.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder of {@link BaseAdapterForlist}, kept as the row view's tag so recycled rows reuse it.
 */
public class ViewHolderForlist {
    private final SparseArray<View> mViews = new SparseArray<>();
    /** The row view. */
    public View mConvertView;
    public int mPosition;

    private ViewHolderForlist(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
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

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolderForlist setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
