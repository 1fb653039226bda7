/*
 * Builds a centred, full-width agreement dialog that cannot be cancelled by back press or outside
 * touch. Its message has two clickable titles, and its accept and cancel views both close it. The
 * constructor inflates the layout, binds the views through ViewHolder, wires the buttons and then
 * formats the message. A DialogListener set later through setAgreeListener receives the link
 * clicks and the accept or cancel result, and each callback first checks for a null listener, so
 * the dialog still closes without one. Callers chain the setters and end with show.
 */
package com.syvotix.account.pkg.privacy;

import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvotix.account.pkg.R;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 用户协议
 */
public class AgreeDialog {
    private Context mContext;
    private Dialog mDialog;
    private ViewHolder viewHolder;
     /**
      * Package-visible and read only when a click happens, so a listener set after construction
      * still receives every callback.
      */
     DialogListener mListener;

    AgreeDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(mContext, R.style.ConfirmDialogTheme);
        mDialog.setContentView(R.layout.dialog_agree);
        Window win = mDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.CENTER);
        // Uses the full screen width in pixels; the height keeps whatever the window attributes
        // already held.
        lp.width = ScreenUtils.getScreenWidth();
        win.setAttributes(lp);
        viewHolder = new ViewHolder(mDialog);
        // With cancelling off, the dialog closes only through the two buttons, hide or dismiss.
        mDialog.setCancelable(false);

        viewHolder.mTvAccept.setOnClickListener(v -> {
            if (mListener != null) {
                // The listener runs before dismiss, so it receives the dialog while it is still
                // showing.
                mListener.confirm(mDialog);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
        viewHolder.mTvCancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.cancle(mDialog);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        // Runs last in the constructor, so it replaces the layout's message text; a later setMsg
        // call replaces this span text, links included.
        setDialogAgreementSpan(viewHolder.mTvMsg);
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    AgreeDialog setAgreeListener(DialogListener listener) {
        mListener = listener;
        return this;
    }

    public AgreeDialog setTitle(CharSequence txt) {
        viewHolder.mTvTitle.setText(txt);
        return this;
    }

    public AgreeDialog setMsg(CharSequence txt) {
        viewHolder.mTvMsg.setText(txt);
        return this;
    }


    public void show() {
        try {
            // Any exception while showing is printed and swallowed, so callers never see a failure
            // here.
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hide() {
        if (mDialog != null) {
            // hide keeps the dialog usable for a later show, whereas dismiss closes it.
            mDialog.hide();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Appends the pieces in order; each setClickSpan applies to the piece appended just before it,
     * so only the two bracketed titles respond to clicks, and create writes the result into the
     * given view.
     */
    private void setDialogAgreementSpan(TextView view) {
        SpanUtils.with(view)
                .append("欢迎您使用" + AppUtils.getAppName() + "。我们非常重视您的个人信息和隐私保护。\n" +
                        "为了更好的的保障您的权益，请您认真阅读").append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Set after the default draw state, so the resource colour and the missing
                        // underline override the normal link style.
                        ds.setColor(ColorUtils.getColor(R.color.FF192E79));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (mListener != null) {
                            mListener.userAgrementClick();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                })
                .append("和").append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ColorUtils.getColor(R.color.FF192E79));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (mListener != null) {
                            mListener.privatePolicyClick();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                })
                .create();
    }

    /**
     * Looks up the four views once from the dialog layout; an id absent from the layout leaves its
     * field null.
     */
    public static class ViewHolder {
        public TextView mTvTitle, mTvMsg;
        public View mTvAccept, mTvCancel;

        ViewHolder(Dialog dialog) {
            mTvTitle = dialog.findViewById(R.id.tv_title);
            mTvMsg = dialog.findViewById(R.id.tv_msg);
            mTvAccept = dialog.findViewById(R.id.tv_accept);
            mTvCancel = dialog.findViewById(R.id.tv_cancel);
        }
    }

    /**
     * The two link callbacks leave the dialog open, while confirm and cancle are each followed by
     * dismiss in the button handlers.
     */
    public interface DialogListener {
        void userAgrementClick();

        void privatePolicyClick();

        void confirm(Dialog dialog);

        void cancle(Dialog dialog);
    }
}
