package com.syvotix.apps.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * List adapter over the server's key/value items whose rows are a picture beside a title and a
 * grey line under it.
 */
abstract class KeyValueRowsAdapter extends android.widget.BaseAdapter {
    final List<Map<String, Object>> mDatas = new ArrayList<>();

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

    /** The value under key as text; "" when absent. Whole numbers lose Gson's ".0". */
    static String text(Map<String, Object> item, String key) {
        Object value = item.get(key);
        if (value == null) {
            return "";
        }
        if (value instanceof Double && (Double) value == Math.floor((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    /** One row's views; the row view keeps it as its tag. */
    static class Row {
        final LinearLayout view;
        final ImageView image;
        final TextView title;
        final TextView subtitle;

        /** A row with image (widthDp x heightDp) on the left and a subtitle of subtitleSp. */
        Row(Context context, ImageView image, int widthDp, int heightDp, int subtitleSp) {
            float density = context.getResources().getDisplayMetrics().density;
            int gap = (int) (12 * density);
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(gap, gap, gap, gap);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            this.image = image;
            LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams((int) (widthDp * density), (int) (heightDp * density));
            imageLp.rightMargin = gap;
            view.addView(image, imageLp);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            title.setTextColor(0xFF333333);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            texts.addView(title);
            subtitle = new TextView(context);
            subtitle.setTextColor(0xFF999999);
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, subtitleSp);
            texts.addView(subtitle);
            view.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            view.setTag(this);
        }
    }
}
