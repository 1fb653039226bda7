/*
 * Shows a centered XPopup dialog where the user enters a code sent to the given phone number, one
 * character per box. initPopupContent wires the close and resend buttons and the code view's
 * completion callback, which passes a full six-character code to the listener set through
 * setOnConfirmListener. A resend clears the boxes and calls onSendMsg. focusAndProcessBackPress
 * and initPopEditText make this popup the key listener of every code box, and onKey then steps
 * focus back on delete and dismisses the popup on back.
 */
package com.syvotix.account.pkg.old.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syvotix.account.pkg.R;
import com.syvotix.extralib.utlis.account.AccountUIHelper;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * description：可输入框的确认弹窗
 */
public class MsgCodePop extends CenterPopupView implements View.OnClickListener,View.OnKeyListener {
  private VerificationCodeView2 mCodeview;
  private TextView mTvGetCode;
  private TextView mTvTel;
  Activity context;
  private String tel;

  public MsgCodePop(Activity context,String tel) {
    super(context);
    this.context = context;
    this.tel = tel;
  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.pop_msg_code;
  }

  @Override
  protected void initPopupContent() {
    super.initPopupContent();

    mCodeview = findViewById(R.id.codeview);
    findViewById(R.id.iv_cancle).setOnClickListener(this);
    mTvGetCode = findViewById(R.id.tv_send_msg);
    mTvTel = findViewById(R.id.tv_tel);
    mTvTel.setText(""+tel);
    mTvGetCode.setOnClickListener(this);
    mCodeview.setOnCodeFinishListener(new VerificationCodeView2.OnCodeFinishListener() {
      @Override
      public void onComplete(View view, String content) {
        // Only a non-empty code of exactly six characters is passed on; with five boxes filled,
        // for example, the listener is not called.
        if(mOnConfirmListener!=null&&!TextUtils.isEmpty(content)&&content.length()==6){
          mOnConfirmListener.onComplateCode(content);
        }
      }

      @Override
      public void onTextChange(View view, String content) {

      }
    });
    AccountUIHelper mAccountUIHelper = new AccountUIHelper();
    // The same helper call runs again on each resend click, so the send button gets this treatment
    // both when the popup opens and on every resend.
    mAccountUIHelper.UIGetCaptcha2(mTvGetCode);
  }

  @Override
  public void focusAndProcessBackPress() {
    // These key listeners are set after super, so they are the last ones on the boxes. Because
    // they replace whatever listener super may have put there, onKey must handle the back key
    // itself.
    super.focusAndProcessBackPress();
    if(mCodeview!=null){
      for (int i=0;i<mCodeview.mCodeEditViewlist.size();i++) {
        CodeEditText mEditText = mCodeview.mCodeEditViewlist.get(i);
        if(mEditText !=null){
          mEditText.setOnKeyListener(this);
        }
      }
    }
  }

  /**
   * Assumes the code view's first child is an EditText. With no children, nothing is focused and
   * no keyboard is requested.
   */
  public void showInput(){
    if(mCodeview.getChildCount()>0){
      EditText editText = (EditText)mCodeview.getChildAt(0);
      editText.setFocusable(true);
      editText.setFocusableInTouchMode(true);
      editText.requestFocus();
      InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(editText,0);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.tv_send_msg:
        if(mCodeview!=null) {
          mCodeview.setEmpty();
        }
        AccountUIHelper mAccountUIHelper = new AccountUIHelper();
        mAccountUIHelper.UIGetCaptcha2(mTvGetCode);
        if(mOnConfirmListener!=null) {
          mOnConfirmListener.onSendMsg();
        }
        break;
      case R.id.iv_cancle:
        dismiss();
        break;
    }
    // Runs for every click, including one whose id matches neither case, so each tap is reported
    // to the analytics helper.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  public OnConfirmClickListener mOnConfirmListener;
  public void setOnConfirmListener(OnConfirmClickListener onConfirmClickListener) {
    mOnConfirmListener = onConfirmClickListener;
  }

  @Override
  protected int getMaxWidth() {
    // Allowing the full window width and height keeps XPopup from capping the dialog below the
    // screen size.
    return XPopupUtils.getWindowWidth(getContext());
  }

  @Override
  protected int getMaxHeight() {
    return XPopupUtils.getWindowHeight(getContext());
  }

  public void initPopEditText() {
    if(mCodeview!=null){
      for (int i=0;i<mCodeview.mCodeEditViewlist.size();i++) {
        mCodeview.mCodeEditViewlist.get(i).setOnKeyListener(this);
      }
    }
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Delete is handled on key down only. The method still returns false for it, so the box's own
    // delete handling also runs.
    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
      if (keyCode == KeyEvent.KEYCODE_DEL&&event.getAction() == KeyEvent.ACTION_DOWN) {
        mCodeview.backFocus();
      }
    }
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
      if (popupInfo.isDismissOnBackPressed) {
        // The popup's callback can block dismissal by returning true from onBackPressed. Back is
        // consumed either way, so it never reaches the activity.
        if (popupInfo.xPopupCallback == null || !popupInfo.xPopupCallback.onBackPressed()) {
          dismissOrHideSoftInput();
        }
      }
      return true;
    }
    return false;
  }

  public interface OnConfirmClickListener{
    void onComplateCode(String code);
    void onSendMsg();
  }
}
