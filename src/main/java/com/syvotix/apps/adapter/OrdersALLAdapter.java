package com.syvotix.apps.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.apps.view.RoundImageView;
import com.syvotix.extralib.utlis.image.ImageLoaderUtil;

import java.util.List;
import java.util.Map;

/**
 * Rows of the lesson list of the orders screen, read from the server's key/value items by the
 * lesson-record keys the app uses elsewhere (FullName and TutorPic of the tutor, ClassTime).
 */
public class OrdersALLAdapter extends KeyValueRowsAdapter {
    private final FragmentActivity mActivity;

    public OrdersALLAdapter(FragmentActivity activity, List<Map<String, Object>> datas) {
        mActivity = activity;
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    /**
     * Takes a page of rows: a refresh replaces the list, a load-more appends to it. Call
     * notifyDataSetChanged afterwards.
     */
    public void addItemGroup(List<Map<String, Object>> datas, boolean isRefresh) {
        if (isRefresh) {
            mDatas.clear();
        }
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row = convertView == null ? new Row(mActivity, new RoundImageView(mActivity), 44, 44, 13) : (Row) convertView.getTag();
        Map<String, Object> item = mDatas.get(position);
        row.title.setText(text(item, "FullName"));
        row.subtitle.setText(text(item, "ClassTime"));
        String pic = text(item, "TutorPic");
        row.image.setImageDrawable(null);
        if (!TextUtils.isEmpty(pic)) {
            ImageLoaderUtil.getInstance().load(mActivity, row.image, pic);
        }
        return row.view;
    }
}
