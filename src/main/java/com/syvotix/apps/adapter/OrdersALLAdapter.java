package com.syvotix.apps.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.apps.view.RoundImageView;
import com.syvotix.extralib.utlis.image.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rows of the lesson list of the orders screen, read from the server's key/value items by the
 * lesson-record keys the app uses elsewhere (FullName and TutorPic of the tutor, ClassTime).
 */
public class OrdersALLAdapter extends android.widget.BaseAdapter {
    private final FragmentActivity mActivity;
    private final List<Map<String, Object>> mDatas = new ArrayList<>();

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
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row = convertView == null ? new Row(mActivity) : (Row) convertView.getTag();
        Map<String, Object> item = mDatas.get(position);
        row.tutor.setText(CollectAdapter.text(item, "FullName"));
        row.time.setText(CollectAdapter.text(item, "ClassTime"));
        String pic = CollectAdapter.text(item, "TutorPic");
        row.head.setImageDrawable(null);
        if (!TextUtils.isEmpty(pic)) {
            ImageLoaderUtil.getInstance().load(mActivity, row.head, pic);
        }
        return row.view;
    }

    private static class Row {
        final LinearLayout view;
        final RoundImageView head;
        final TextView tutor;
        final TextView time;

        Row(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            int gap = (int) (12 * density);
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(gap, gap, gap, gap);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            head = new RoundImageView(context);
            LinearLayout.LayoutParams headLp = new LinearLayout.LayoutParams((int) (44 * density), (int) (44 * density));
            headLp.rightMargin = gap;
            view.addView(head, headLp);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            tutor = new TextView(context);
            tutor.setTextColor(0xFF333333);
            tutor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            texts.addView(tutor);
            time = new TextView(context);
            time.setTextColor(0xFF999999);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            texts.addView(time);
            view.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            view.setTag(this);
        }
    }
}
