/*
 * Phone-and-password login screen. The login tap checks the phone and password through
 * AccountUIHelper, logs an AuthLogin event on the first check that fails, and hands valid input to
 * LoginPswPresenter.login. The back arrow, the fast-login link and the register link finish this
 * screen, the last one after the same register analytics as LoginActivity. Other taps open
 * ResetPwdActivity, hide the keyboard, or show the channel readout on a quick double tap. onCreate
 * clears the stored KEY_JG_USER_TYPE and opens a StartPageLinkUrl extra through ApiWeb when one is
 * present.
 */
package com.syvotix.account.pkg.old.view;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvotix.account.pkg.R;
import com.syvotix.account.pkg.old.presenter.LoginPswPresenter;
import com.syvotix.apps.base.mvp.BaseVActivity;
import com.syvotix.common.util.ToastUtil;
import com.syvotix.extralib.Constants;
import com.syvotix.extralib.utlis.account.AccountUIHelper;
import com.syvotix.extralib.utlis.analysis.sensors.SensorsDataHelper;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.web.export.ApiWeb;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ApiUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;

public class LoginPwdActivity extends BaseVActivity<LoginPswPresenter> {
    /**
     * Four to eight digits, so 123456 matches and 123 does not.
     */
    public static final String REGEX_CODE = "\\d{4,8}";
    /**
     * Eleven digits: a 1, then one of 3 to 9, then nine more digits.
     */
    public static final String REGEX_PHONE = "^(1[3456789])\\d{9}$";
    /**
     * Six to sixteen characters from \d and \w, which in Java regex means letters, digits and
     * underscore.
     */
    public static final String REGEX_PSD = "[\\d\\w]{6,16}";
    /**
     * Eight to sixteen characters. The first lookahead rejects strings with no ASCII letter and
     * the second rejects strings with no digit, so abcdefgh fails and abcd1234 passes.
     */
    public static final String REGEX_PSD2 = "^(?![^a-zA-Z]+$)(?!\\D+$).{8,16}$";

    @BindView(R.id.username)
    AppCompatEditText mUsername;
    @BindView(R.id.password)
    AppCompatEditText mPassword;
    @BindView(R.id.toregister)
    AppCompatTextView mToregister;
    @BindView(R.id.togetbackpw)
    AppCompatTextView mTogetbackpw;
    @BindView(R.id.toLogin)
    AppCompatTextView mToLogin;
    @BindView(R.id.hintPw)
    TextView mHintPw;
    @BindView(R.id.vivable_pw)
    ImageView mVivablePw;
    @BindView(R.id.hintPhone)
    TextView mHintPhone;
    @BindView(R.id.container_login)
    LinearLayout mContainerLogin;
    /**
     * Built in onCreate and used only by the no-argument onViewClicked to toggle the password
     * field.
     */
    private AccountUIHelper mAccountUIHelper;

    @OnClick(R.id.vivable_pw)
    public void onViewClicked() {
        mAccountUIHelper.visablePwOr(mPassword, mVivablePw);
    }

    @Override
    protected boolean getNewTitlebar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pwd;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountUIHelper = new AccountUIHelper();

        Constants.getChannel();
        // With the key removed, SPUtils.getInt returns -1 for it, so register taps here or in
        // LoginActivity skip both analytics branches until the key is stored again.
        SPUtils.getInstance().remove("KEY_JG_USER_TYPE");
        String jumpUrl = getIntent().getStringExtra("StartPageLinkUrl");
        // TextUtils.isEmpty covers both a missing extra and an empty string. A missing title is
        // passed as the text "null" because of the "" + title concatenation.
        if (!TextUtils.isEmpty(jumpUrl)) {
            String title = getIntent().getStringExtra("StartPageTitle");
            ApiUtils.getApi(ApiWeb.class).startSelf(jumpUrl, "" + title);
        }

    }


    /**
     * The same double-tap timer as in LoginActivity, kept separately for this screen.
     */
    private double testClickTime;

    @OnClick({R.id.toLogin, R.id.toregister, R.id.container_login, R.id.test_getChannel, R.id.togetbackpw, R.id.tv_login_fast, R.id.iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the fast-login link and the back arrow only finish, which returns to the screen
            // underneath.
            case R.id.tv_login_fast:
            case R.id.iv_left:
                finish();//快捷登录
                break;
            case R.id.toLogin:
                // Input is trimmed first, so surrounding spaces are neither validated nor sent.
                // The phone is checked before the password, so a bad phone logs only the phone
                // event and stops.
                String phone = mUsername.getText().toString().trim();
                String pw = mPassword.getText().toString().trim();
                if (!AccountUIHelper.isPassPhone(phone)) {
                    MobclickAgentEventImpl.onEvent(this, "AuthLogin", "账号空");
                    return;
                }
                if (!AccountUIHelper.isPassPwd(pw)
                ) {
                    MobclickAgentEventImpl.onEvent(this, "AuthLogin", "密码空");
                    return;
                }
                getPresenter().login(phone, pw);
                break;
            case R.id.toregister:

                // Same rule as in LoginActivity: with user_type 1, every tap logs JGClickRegister
                // and the first also logs group B and stores 2; with user_type 2, only the first
                // tap logs group A and stores 1. Because onCreate removed KEY_JG_USER_TYPE,
                // user_type reads -1 here unless the key was stored again afterwards.
                int user_browse = SPUtils.getInstance().getInt("KEY_JG_CLICK_REGISTER_TYPE");
                int user_type = SPUtils.getInstance().getInt("KEY_JG_USER_TYPE");
                if (user_type == 1) {
                    MobclickAgentEventImpl.onEvent(this, "JGClickRegister", "All");
                    if (user_browse == -1) {
                        MobclickAgentEventImpl.onEvent(this, "JGRegister", "B");
                        SPUtils.getInstance().put("KEY_JG_CLICK_REGISTER_TYPE", 2);
                    }

                } else if (user_type == 2) {
                    if (user_browse == -1) {
                        MobclickAgentEventImpl.onEvent(this, "JGRegister", "A");
                        SPUtils.getInstance().put("KEY_JG_CLICK_REGISTER_TYPE", 1);
                    }

                }
                // Registering is the phone and code login of LoginActivity, which started this screen.
                finish();
                break;
            case R.id.togetbackpw:
                // Opens on top of this screen, so leaving the reset screen returns here.
                ActivityUtils.startActivity(ResetPwdActivity.class);
                break;
            case R.id.container_login:
                KeyboardUtils.hideSoftInput(this);
                break;

            case R.id.test_getChannel:
                // a second tap within 200 ms shows the channel info
                double passTime = System.currentTimeMillis() - testClickTime;
                if (passTime <= 200) {
                    ToastUtil.showLongToast("渠道号：" + Constants.getChannel() + "\n神策统计：" + SensorsDataHelper.getChannelSensors());
                    break;
                } else {
                    testClickTime = System.currentTimeMillis();
                    break;
                }

            default:
                break;
        }
    }

}
