/*
 * Phone-and-SMS-code login screen. A login tap checks the phone number and the agreement checkbox,
 * asks LoginPresenter to send a code, and opens a MsgCodePop whose completed code triggers
 * loginAndRegister; onSuccessLogin later closes that popup. Other taps lead to register analytics,
 * ResetPwdActivity, LoginPwdActivity for password login, keyboard hiding, or a double-tap channel
 * readout. The agreement text carries two clickable spans that open web pages through ApiWeb. A
 * back press must be repeated within one second to exit the app.
 */
package com.syvotix.account.pkg.old.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvotix.account.export.privacy.ApiUserPrivacy;
import com.syvotix.account.pkg.R;
import com.syvotix.account.pkg.old.presenter.LoginPresenter;
import com.syvotix.apps.base.mvp.BaseVActivity;
import com.syvotix.common.util.ToastUtil;
import com.syvotix.extralib.Constants;
import com.syvotix.extralib.utlis.account.AccountUIHelper;
import com.syvotix.extralib.utlis.analysis.sensors.SensorsDataHelper;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.web.export.ApiWeb;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ApiUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LoginActivity extends BaseVActivity<LoginPresenter> {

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
    @BindView(R.id.container_login)
    LinearLayout mContainerLogin;
    /**
     * Toggles password visibility for the no-argument onViewClicked, and stays null until onCreate
     * has built it.
     */
    private AccountUIHelper mAccountUIHelper;
    /**
     * Looked up by id in onCreate rather than bound by annotation; checkAcceptToast reads it
     * before any code is requested.
     */
    private CheckBox checkBoxRegister;

    @OnClick(R.id.vivable_pw)
    public void onViewClicked() {
        mAccountUIHelper.visablePwOr(mPassword, mVivablePw);
    }

    @Override
    protected boolean getNewTitlebar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountUIHelper = new AccountUIHelper();


        setAgreementSpan(findViewById(R.id.tv_register_should_accept));
        checkBoxRegister = findViewById(R.id.cb_register_accept);
        // The agreement box starts unchecked each time the activity is created, so the user has to
        // tick it again before a code can be sent.
        checkBoxRegister.setChecked(false);
        // This listener only reports the click to analytics; the CheckBox toggles its own checked
        // state.
        checkBoxRegister.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        ApiUtils.getApi(ApiUserPrivacy.class).agreePop(this);
    }

    private void setAgreementSpan(TextView tv) {
        // Each span overrides updateDrawState to drop the underline and apply the FF365af2 colour.
        // Clicking a span opens its page through ApiWeb and logs the click.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //用户协议
                ApiUtils.getApi(ApiWeb.class).startSelf("https://docs.example/-2/", null);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线
                ds.setColor(ColorUtils.getColor(R.color.FF365af2));
            }
        };

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //隐私政策
                ApiUtils.getApi(ApiWeb.class).startSelf("https://docs.example/y-s-z-c/  ", null);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线
                ds.setColor(ColorUtils.getColor(R.color.FF365af2));
            }
        };


        // SpanUtils applies each setClickSpan to the segment appended just before it. The first
        // span therefore covers the user-agreement title and the second the privacy title, while
        // the connecting text stays plain.
        SpanUtils.with(tv)
                .append("我已阅读并同意")
                .append("《" + getString(com.syvotix.learnmaskone.R.string.acadsocagreement) + "》")
                .setClickSpan(clickableSpan)
                .append("和")
                .append("《" + getString(com.syvotix.learnmaskone.R.string.acadsocprivateagreement) + "》")
                .setClickSpan(clickableSpan1)
                .create();
    }

    /**
     * Time in ms of the last unmatched tap on test_getChannel. It starts at 0, so the first tap
     * only records its time.
     */
    private double testClickTime;
    /**
     * Holds the latest code popup so onSuccessLogin can close it; every login tap replaces it with
     * a new one.
     */
    private MsgCodePop msgCodePop;

    @OnClick({R.id.toregister, R.id.togetbackpw, R.id.toLogin, R.id.container_login, R.id.test_getChannel, R.id.tv_login_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toLogin:
                goFaseRegisterAndLogin();
                break;
            case R.id.toregister:
                // SPUtils.getInt returns -1 for a missing key, so user_browse == -1 means no
                // register tap has been recorded yet.
                int user_browse = SPUtils.getInstance().getInt("KEY_JG_CLICK_REGISTER_TYPE");
                int user_type = SPUtils.getInstance().getInt("KEY_JG_USER_TYPE");
                // With user_type 1, every tap logs JGClickRegister. The first tap also logs group
                // B and stores 2, so a second tap sees 2 and logs only JGClickRegister. With
                // user_type 2, only the first tap logs group A and stores 1. Either way the screen
                // stays open.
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
                break;
            case R.id.togetbackpw:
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
            case R.id.tv_login_pwd:
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, LoginPwdActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Logs the checkbox state to analytics either way. When the box is unchecked it also shows a
     * toast and returns false, so goFaseRegisterAndLogin stops before any SMS is sent.
     */
    private boolean checkAcceptToast() {
        if (!checkBoxRegister.isChecked()) {
            ToastUtils.showShort("请先阅读并同意使用条款和隐私政策");
            MobclickAgentEventImpl.onEvent(this, "AuthRegister", "未勾选用户政策隐私协议");
            return false;
        }
        MobclickAgentEventImpl.onEvent(this, "AuthRegister", "已勾选用户政策隐私协议");
        return true;
    }

    /**
     * Time of the back press that showed the exit toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private double firstClickTime;

    @Override
    public void onBackPressed() {
        long nowTime = System.currentTimeMillis();
        // Presses at 5000 and 5600 ms exit the app. Presses at 5000 and 6200 show the toast again
        // and restart the window. super.onBackPressed is never called, so back never simply closes
        // this activity.
        if (nowTime - firstClickTime > 1000) {
            ToastUtil.showToast("双击退出");
            firstClickTime = nowTime;
        } else {
            AppUtils.exitApp();
        }
    }

    /**
     * The phone is checked before the agreement, so an invalid number logs only the AuthLogin
     * event and never reaches checkAcceptToast. The SMS request goes out before the popup is
     * built. The popup's resend callback repeats the request with the same captured account, and a
     * completed code calls loginAndRegister.
     */
    public void goFaseRegisterAndLogin() {
        String account = mUsername.getText().toString().trim();

        if (!AccountUIHelper.isPassPhone(account)) {
            MobclickAgentEventImpl.onEvent(this, "AuthLogin", "账号空");
            return;
        }
        if (!checkAcceptToast()) return;

        getPresenter().sendSmg(account);
        msgCodePop = new MsgCodePop(this, account);

        msgCodePop.setOnConfirmListener(new MsgCodePop.OnConfirmClickListener() {
            @Override
            public void onComplateCode(String pcode) {
                getPresenter().loginAndRegister(account, pcode);
            }

            @Override
            public void onSendMsg() {
                getPresenter().sendSmg(account);
            }
        });
        // dismissOnTouchOutside(false) means a tap outside the popup does not drop the code entry.
        new XPopup.Builder(LoginActivity.this)
                .dismissOnTouchOutside(false)
                .asCustom(msgCodePop)
                .show();
    }

    /**
     * Does nothing if no popup has been created yet. Otherwise it hides the soft keyboard if it is
     * showing, then dismisses the popup.
     */
    public void onSuccessLogin() {
        if (msgCodePop != null) {
            if (KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.hideSoftInput(this);
            }
            msgCodePop.dismiss();
        }
    }
}
