package com.syvotix.extralib.utlis.account;

import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Input checks and small UI behaviour of the login / reset-password screens. The checks toast
 * the reason when they fail.
 */
public class AccountUIHelper {

    private static final long CAPTCHA_MILLIS = 60_000;

    private CountDownTimer captchaTimer;

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPassPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return false;
        }
        if (!phone.matches("1\\d{10}")) {
            ToastUtils.showShort("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 6 to 20 characters.
     */
    public static boolean isPassPwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort("请输入密码");
            return false;
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            ToastUtils.showShort("密码长度为6-20位");
            return false;
        }
        return true;
    }

    /**
     * A non-empty string of digits.
     */
    public static boolean isPassCode(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return false;
        }
        if (!TextUtils.isDigitsOnly(code)) {
            ToastUtils.showShort("请输入正确的验证码");
            return false;
        }
        return true;
    }

    /**
     * "获取验证码" button after a code was sent: disabled for 60 s showing "重新获取(Ns)", then
     * enabled again as "重新获取".
     */
    public void UIGetCaptcha(AppCompatTextView view) {
        countDown(view, "重新获取(%ds)", "重新获取");
    }

    /**
     * "重新发送" button of the SMS code popup: disabled for 60 s showing "Ns后重新发送", then
     * enabled again as "重新发送".
     */
    public void UIGetCaptcha2(TextView view) {
        countDown(view, "%ds后重新发送", "重新发送");
    }

    private void countDown(final TextView view, final String tickFormat, final String finishText) {
        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        view.setEnabled(false);
        view.setText(String.format(tickFormat, CAPTCHA_MILLIS / 1000));
        captchaTimer = new CountDownTimer(CAPTCHA_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText(String.format(tickFormat, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                view.setEnabled(true);
                view.setText(finishText);
            }
        }.start();
    }

    /**
     * Switches the password between hidden and shown; the eye icon is selected while shown.
     */
    public void visablePwOr(AppCompatEditText password, ImageView eye) {
        boolean show = password.getTransformationMethod() instanceof PasswordTransformationMethod;
        password.setTransformationMethod(show
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        eye.setSelected(show);
        Editable text = password.getText();
        if (text != null) {
            password.setSelection(text.length());
        }
    }
}
