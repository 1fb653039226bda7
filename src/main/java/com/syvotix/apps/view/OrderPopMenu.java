package com.syvotix.apps.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Drop-down under the "课程" tab of the orders screen. Picking a row reports its index (the order
 * status filter) and closes the menu; a touch outside reports onTouchInterceptor and closes it.
 */
public class OrderPopMenu extends PopupWindow {
    /** Row labels; a row's index is the status reported to onClick. */
    private static final String[] ITEMS = {"全部课程", "已上课程", "未上课程", "已取消课程"};

    private OnItemClickListener mListener;

    public OrderPopMenu(Context context) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources().getDisplayMetrics());
        for (int i = 0; i < ITEMS.length; i++) {
            final int index = i;
            TextView row = new TextView(context);
            row.setText(ITEMS[i]);
            row.setGravity(Gravity.CENTER);
            row.setTextColor(0xFF262726);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(index);
                    }
                    dismiss();
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if (mListener != null) {
                        mListener.onTouchInterceptor();
                    }
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        /** A row was picked; index is its position in the menu. */
        void onClick(int index);

        /** The menu was closed by a touch outside it. */
        void onTouchInterceptor();
    }
}
