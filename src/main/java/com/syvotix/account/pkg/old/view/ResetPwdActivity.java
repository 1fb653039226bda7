/*
 * Screen for resetting a password using a phone number, a new password and an SMS code. Clicks
 * arrive through onViewClicked, which checks the input with AccountUIHelper before handing the
 * request to ResetPwdPresenter. Results come back through the on…Succeed, on…Failed and on…Error
 * methods. Each of these shows a toast; on success they also start the code button's helper
 * treatment or leave the screen.
 */
package com.syvotix.account.pkg.old.view;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvotix.account.pkg.R;
import com.syvotix.account.pkg.old.presenter.ResetPwdPresenter;
import com.syvotix.apps.base.mvp.BaseVActivity;
import com.syvotix.extralib.utlis.account.AccountUIHelper;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * description：重设密码
 */
public class ResetPwdActivity extends BaseVActivity<ResetPwdPresenter> {

  @BindView(R.id.username)
  AppCompatEditText mUsername;
  @BindView(R.id.password)
  AppCompatEditText mPassword;
  @BindView(R.id.hintPhone)
  TextView mHintPhone;
  @BindView(R.id.hintPw)
  TextView mHintPw;
  @BindView(R.id.vivable_pw)
  ImageView mVivablePw;
  @BindView(R.id.et_check_code)
  AppCompatEditText mEtCheckCode;
  @BindView(R.id.tv_get_code)
  AppCompatTextView mTvGetCode;
  @BindView(R.id.hintCaptcha)
  TextView mHintCaptcha;
  @BindView(R.id.tv_submit)
  AppCompatTextView mTvSubmit;

  /**
   * Created in initView from onCreate. The visibility toggle and onGetCodeSucceed both use it, so
   * neither may run before onCreate.
   */
  private AccountUIHelper mAccountUIHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BarUtils.setStatusBarColor(ResetPwdActivity.this, getResources().getColor(com.classroomsdk.R.color.white));
    initView();
  }

  private void initView() {
    mAccountUIHelper = new AccountUIHelper();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_reset_pwd;
  }

  @OnClick({R.id.iv_left, R.id.vivable_pw, R.id.tv_get_code, R.id.container_login, R.id.tv_submit})
  public void onViewClicked(View view) {
    // Read before the switch, so the phone text is fetched on every click, even for back or for
    // hiding the keyboard.
    String phone = mUsername.getText().toString();
    switch (view.getId()) {
      case R.id.iv_left:
        finish();
        break;
      case R.id.vivable_pw:
        mAccountUIHelper.visablePwOr(mPassword, mVivablePw);
        break;
      case R.id.container_login:
        KeyboardUtils.hideSoftInput(this);
        break;
      case R.id.tv_get_code://获取验证码
        // 输入手机验证
        if (!AccountUIHelper.isPassPhone(phone))
          return;
        // Reached only once the phone passes isPassPhone; otherwise no code is requested.
        getPresenter().getCheckCode(phone);
        break;
      case R.id.tv_submit://确认
        String checkCode = mEtCheckCode.getText().toString();
        String pwd = mPassword.getText().toString();
        // 输入验证
        if (!AccountUIHelper.isPassPhone(phone))
          return;
        // 密码验证
        if (!AccountUIHelper.isPassPwd(pwd))
          return;
        // 验证码验证
        if (!AccountUIHelper.isPassCode(checkCode))
          return;
        // Reached only when the phone, password and code all pass, checked in that order. The
        // first failing check ends the click with no request sent.
        getPresenter().resetPwd(phone, pwd, checkCode);
        break;
    }
  }

  // 处理结果
  public void onGetCodeSucceed(String info) {
    ToastUtils.showShort("验证码已发送");
    mAccountUIHelper.UIGetCaptcha(mTvGetCode);
  }

  /**
   * Shows the passed-in error text as is, whereas the Error methods show a fixed network-error
   * string.
   */
  public void onGetCodeFailed(String error) {
    ToastUtils.showShort(error);
  }

  public void onGetCodeError() {
    ToastUtils.showShort(getResources().getString(R.string.neterrplz));
  }

  public void onResetSucceed(String msg) {
    ToastUtils.showShort("更新成功");
    // Going back after the toast closes this screen once the reset has succeeded.
    onBackPressed();
  }

  public void onResetError() {
    ToastUtils.showShort(getResources().getString(R.string.neterrplz));
  }
}
