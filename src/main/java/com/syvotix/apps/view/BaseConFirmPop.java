/*
 * A full-width popup with an optional title and a confirm button, shown over an activity. Building
 * it dims the activity window to 0.7 alpha, and the dismiss listener sets it back to 1. Tapping
 * confirm dismisses it, and so does lifting a touch outside the main panel.
 */
package com.syvotix.apps.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvotix.learnmaskone.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class BaseConFirmPop extends PopupWindow implements View.OnClickListener {

    /**
     * Supplies the layout inflater and the window whose alpha is dimmed and restored.
     */
    Activity context;
    private View      mRootView;
    private String    title;
    private TextView  mTvTitle;
    private OnMealClistener mOnListener;

    public BaseConFirmPop(Activity context, String title) {
        super(context);
        this.context = context;
        this.title = title;
        // All views, listeners and the window dimming are set up here in the constructor.
        initViewData();
    }

    private void initViewData() {
        mRootView = View.inflate(context, R.layout.pop_base_confirm, null);
        setContentView(mRootView);
        //设置尺寸
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        setFocusable(true);
        //设置点击外部可消失
        setOutsideTouchable(true);
        //设置动画
        setAnimationStyle(com.eduhdsdk.R.style.mypopwindow_anim_style);
        // A fully transparent background.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mTvTitle = mRootView.findViewById(com.syvotix.common.R.id.tv_title);

        mRootView.findViewById(com.syvotix.common.R.id.tv_confirm).setOnClickListener(this);

        // Consumes every touch on the root view, dismissing only on ACTION_UP outside the panel.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Panel edges are read on each touch, so they reflect the current layout.
                final int top = mRootView.findViewById(com.syvotix.extralib.R.id.llt_main).getTop();
                final int bottom = mRootView.findViewById(com.syvotix.extralib.R.id.llt_main).getBottom();
                final int left = mRootView.findViewById(com.syvotix.extralib.R.id.llt_main).getLeft();
                final int right = mRootView.findViewById(com.syvotix.extralib.R.id.llt_main).getRight();

                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: with the panel spanning y 200 to 600, lifting a finger at y 100
                    // dismisses the popup, while lifting at y 300 inside the horizontal range
                    // keeps it open.
                    if (y < top || y > bottom || x < left || x > right) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        // The dim happens at construction, not at show time, and only the dismiss listener below
        // restores it.
        final WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = 0.7f;
        context.getWindow().setAttributes(params);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
        // An empty or null title leaves the layout's default text in place.
        if (!TextUtils.isEmpty(title)) mTvTitle.setText(title + "");
    }

    @Override
    public void onClick(View v) {
        // Only tv_confirm is given this listener, so any click here dismisses the popup.
        switch (v.getId()) {
            case com.syvotix.common.R.id.tv_confirm:
                dismiss();
                break;
            default:
                break;
        }
        // Each click is reported to analytics after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    public interface OnMealClistener {
        public void onDismiss();
        public void clickShardItem(int position);
    }
}
