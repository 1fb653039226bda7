/*
 * Shows a full-width popup at the bottom of the screen with camera, photo and cancel items, and
 * dims the host activity window while it is open. Each item calls its UploadImageListener method,
 * clears the cancel flag and closes the popup. Dismissal by any other route, such as an outside
 * touch, calls itemCnacle from the dismiss listener instead. The context must be an Activity,
 * because the dimming casts it.
 */
package com.syvotix.apps.wedget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.syvotix.learnmaskone.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SetHeaderPop3 extends PopupWindow {
    private final Context mContext;
    private View mParent;
    /**
     * Stays true until an item is tapped; tapping clears it so the dismiss listener does not
     * report a second cancel.
     */
    private boolean isNeedCancelCallBack = true;

    public SetHeaderPop3(Context context, View view, UploadImageListener listener) {
        mContext = context;
        mParent = view;

        View pop_layout = View.inflate(mContext, R.layout.pop_set_header3, null);
        setContentView(pop_layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置点击事件可以获取焦点
        setFocusable(true);
        // 设置动画
        setAnimationStyle(com.eduhdsdk.R.style.mypopwindow_anim_style);
        // 设置背景颜色
        setBackgroundDrawable(new ColorDrawable(0x6DDD));
        // 设置点击事件可以获取焦点
        setFocusable(true);
        // 设置外部可以触摸
        setOutsideTouchable(true);
        // 设置弹窗内容
        setContentView(pop_layout);

        update();

        View cameraView = pop_layout.findViewById(R.id.item_popupwindows_camera);
        View photoView = pop_layout.findViewById(R.id.item_popupwindows_photo);
        View calcenlView = pop_layout.findViewById(R.id.item_popupwindows_cancel);
        cameraView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.itemCamera();
                // Cleared before closePopupWindow, because its dismiss runs the dismiss listener,
                // which reads this flag.
                isNeedCancelCallBack = false;
                closePopupWindow();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isNeedCancelCallBack = false;
                listener.itemPhoto();
                closePopupWindow();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        calcenlView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.itemCnacle();
                isNeedCancelCallBack = false;
                closePopupWindow();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isNeedCancelCallBack) {
                    // Only this call checks listener for null; the item handlers call it directly.
                    if (null != listener)
                        listener.itemCnacle();
                }
                // Here the popup is already gone, so this call only restores the window alpha to
                // 1, which undoes the dimming after an outside-touch dismissal.
                closePopupWindow();
            }
        });
    }

    // 显示
    public void show() {
        // Dims the entire host activity window, not just the area behind the popup.
        setAlpha(0.7f);// 蒙版透明度
        showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 设置透明度
    private void setAlpha(float alp) {
        // Throws ClassCastException if the popup was built with a non-Activity context.
        Activity activity = (Activity) mContext;
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alp;
        window.setAttributes(lp);
    }

    private void closePopupWindow() {
        if (isShowing()) {
            dismiss();
        }
        setAlpha(1.0f);
    }

    public interface UploadImageListener {
        void itemCamera();

        void itemPhoto();

        void itemCnacle();
    }
}
