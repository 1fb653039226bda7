/*
 * Binds the two buttons of R.layout.pop_save_image once the popup content is created. Both buttons
 * close the popup, and only the save button then calls the listener. The listener is read at click
 * time, so it may be set before or after the popup is shown.
 */
package com.syvotix.apps.view;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;
import com.syvotix.learnmaskone.R;

/**
 * Centre popup offering to save a long-pressed image: "保存图片" closes it and calls the
 * listener, "取消" only closes it.
 */
public class SaveImagePop extends CenterPopupView {
    private OnConfirmClickListener mListener;

    public SaveImagePop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_save_image;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.tv_save_image_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so whatever the listener starts runs while the popup is
                // already closing.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirmListerern();
                }
            }
        });
        findViewById(R.id.tv_save_image_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only one listener is held: a later call replaces it, and null makes the save button only
     * close the popup.
     */
    public void setOnClickListeren(OnConfirmClickListener listener) {
        mListener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirmListerern();
    }
}
