/*
 * Shows the outcome of an open-class signup and lets the user claim the matching course. onCreate
 * reads the outcome and class id from the bundle, then getCStatus asks the server whether the
 * course is already claimed and sets the claim button to match. Tapping the button either claims
 * it through getC or opens a popup that takes a phone number, an SMS code and a password. The
 * popup's code request, its registration request and getC share the uid that getCStatus stores,
 * along with the flags hasRegisted and hasGotc.
 */
package com.syvotix.apps.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.bean.ServerReply;
import com.syvotix.apps.model.Captcha;
import com.syvotix.apps.model.CourseClaimStatus;
import com.syvotix.apps.utils.CallbackForasynchttp;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.DesUtil;
import com.syvotix.apps.utils.DialogUtil;
import com.syvotix.apps.utils.HttpUtil;
import com.syvotix.apps.utils.MD5;
import com.syvotix.apps.utils.PopupWindowHelper;
import com.syvotix.apps.utils.SPUtil;
import com.syvotix.apps.utils.StringUtil;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.learnmaskone.R;
import com.syvotix.roomlib.model.ThirdToWaijiaowang;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class OpenCSignupResultActivity extends BaseActivityy{
    ImageView signupresult;
    TextView getC, toGetCaptcha;
    EditText phone, captcha, password;
    /**
     * Outcome from the bundle: 0 selects the failed image, 1 the success image, and any other
     * value closes the screen; toRegistOr sends it as the request type.
     */
    int result = 3;
    /**
     * hasRegisted starts true, so the first tap tries a direct claim; hasGotc is true once the
     * server reports the course claimed.
     */
    boolean hasRegisted=true, hasGotc, togetcor;
    private PopupWindowHelper popupWindowHelper;
    /**
     * Started only after a code request succeeds, so it stays null until then.
     */
    CountDownTimer Count;
    /**
     * uid is filled in while getCStatus builds its URL; getC and toRegistOr read it afterwards, so
     * the status request must be issued first.
     */
    int uid, cid;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signupresult = findView(R.id.signupresult);
        // Bundle.getInt returns 0 for a missing key, which would show the failed image.
        result = mBundle.getInt("LID");
        cid = mBundle.getInt("Top");
        getC = findView(R.id.getC);
        // The status request goes out before the outcome check below, so it is sent even when the
        // screen then finishes.
        getCStatus();
        if (result == 0)
            signupresult.setImageResource(R.drawable.signfailed);
        else if (result == 1)
            signupresult.setImageResource(R.drawable.signsucceed);
        else finish();
        initListeners(getC);
    }

    private void getCStatus() {
        DialogUtil.showProgressDialog(this, null);
        HttpUtil.get("https://api.example/ECI/kouyuxiu/ies_base.ashx?AppKey=YOUR_APP_KEY&action=GetReceiveCurri&UID=" + (uid = Constants.Extra.getUId()) + "&OpenClassid=" + cid, new CallbackForasynchttp<CourseClaimStatus>() {
            @Override protected void dismissProgress() {
                DialogUtil.dismissProgressDialog();
            }

            @Override protected void onNullData() {

            }

            @Override protected void onSucceed(CourseClaimStatus sta) {
                // Status 1 locks the button as claimed; every other status leaves it clickable.
                if (sta.status == 1) {
                    gotC();
                    hasGotc = true;
                } else {
                    hasGotc = false;
                    setTogetc();
                }
            }

            @Override protected void onFailur() {
                // Without the claim status the screen cannot be used, so a network failure closes
                // it.
                showToast(com.syvotix.extralib.R.string.neterrplz);
                finish();
            }

            @Override protected Class<CourseClaimStatus> getType() {
                return CourseClaimStatus.class;
            }
        });
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.getC:
                // A failed registration clears hasRegisted, and later taps then reopen the phone
                // popup instead of calling getC directly.
                if (hasRegisted && !hasGotc)
                    getC();
                else showToInputPhone();
                break;
            // The ok and toGetCaptcha buttons exist only inside the popup, whose listeners are set
            // in showToInputPhone, so the phone, captcha and password fields are already assigned
            // when these cases run.
            case com.syvotix.common.R.id.ok:
                toRegistOr(phone.getText().toString(), password.getText().toString(), captcha.getText().toString().trim());
                break;
            case R.id.toGetCaptcha:
                toGetCaptcha(phone.getText().toString());
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void gotC() {
        getC.setBackgroundResource(R.drawable.cgot);
        getC.setText("已领取");
        // Disabling the button stops onClick from firing again after a successful claim.
        getC.setEnabled(false);
        hasGotc = true;
    }

    private void setTogetc() {
        hasGotc = false;
        getC.setBackgroundResource(R.drawable.ctoget);
        getC.setText("领取课程");
        getC.setEnabled(true);
    }

    private void getC() {
        DialogUtil.showProgressDialog(this, true);
        HttpUtil.post("https://api.example/ECI/kouyuxiu/ies_base.ashx?AppKey=YOUR_APP_KEY&action=GetReceive&UID=" + uid + "&OpenClassid=" + cid, new CallbackForasynchttp<ServerReply>() {
            @Override protected void onSucceed(ServerReply back) {
                // A data value of -1 resets the button and asks for a phone number, and 1 marks
                // the course claimed; other values only show the server message, which is shown in
                // every case.
                switch (back.data) {
                    case -1:
                        setTogetc();
                        showToInputPhone();
                        break;
                    case 1:
                        gotC();
                        break;
                }
                showToast(back.msg);
            }

            // A -7 reply from the callback is handled the same way as data -1.
            @Override protected void onMinusSeven() {
                setTogetc();
                showToInputPhone();
            }

            @Override protected void dismissProgress() {
                DialogUtil.dismissProgressDialog();
            }

            @Override protected void onNullData() {

            }

            @Override protected void onFailur() {
                showToast(com.syvotix.extralib.R.string.neterrplz);
                setTogetc();
            }

            @Override protected Class<ServerReply> getType() {
                return ServerReply.class;
            }
        });
        MobclickAgentEventImpl.onEvent(this, "OpenClassCourse");
    }

    private void showToInputPhone() {
        // Each call inflates a fresh layout and reassigns phone, captcha, password and
        // toGetCaptcha, so the click handlers always read the most recently shown popup.
        View layout = getLayoutInflater().inflate(R.layout.promptinputphone, null, false);
        popupWindowHelper = new PopupWindowHelper(layout);
        phone = layout.findViewById(R.id.phone);
        phone.setHintTextColor(getResources().getColor(R.color.backgroundd));
        captcha = layout.findViewById(R.id.captcha);
        captcha.setHintTextColor(getResources().getColor(R.color.backgroundd));
        password = layout.findViewById(com.syvotix.account.pkg.R.id.password);
        password.setHintTextColor(getResources().getColor(R.color.backgroundd));
        toGetCaptcha = layout.findViewById(R.id.toGetCaptcha);
        initListeners(toGetCaptcha, layout.findViewById(com.syvotix.common.R.id.ok), layout.findViewById(R.id.cancel));
        // Dims the screen behind the popup; the dismiss listener below restores full opacity.
        setBackgroundAlpha(0.5f);
        popupWindowHelper.showAtLocation(layout, Gravity.CENTER, 0, 0);
        popupWindowHelper.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // The exact comparison with 1 means only the value passed on dismiss clears the dim flag;
        // any other value, 0.5 included, sets it.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    @Override protected void onDestroy() {
        try {
            // When no code was ever sent, Count is null and the catch absorbs the resulting
            // exception, so super.onDestroy still runs.
            Count.cancel();
            Count = null;
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgentEventImpl.onPause(this);
        MobclickAgentEventImpl.onPageEnd("OpenClassCourse");
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgentEventImpl.onResume(this);
        MobclickAgentEventImpl.onPageStart("OpenClassCourse");
    }

    private void toRegistOr(String phone, String pwd, String captcha) {
        // Returns without a request while the outcome still equals the initial value 3.
        if (result == 3) return;
        String phoneNumber = phone.trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("手机号错误~");
            return;
        }
        String code = captcha.trim();
        if (TextUtils.isEmpty(code)) {
            showToast("验证码错误~");
            return;
        }
        DialogUtil.showProgressDialog(this, true);
        RequestParams req = new RequestParams();
        req.put("Action", "KyxAppSynchronousData");
        req.put("UVersion", "Version");
        req.put("type", result);
        req.put("UID", uid);
        // The password is sent only for outcome 0; for outcome 1 the request carries the phone and
        // code alone.
        if (result == 0)
            req.put("PassWord", pwd);
        req.put("OpenClassid", cid);
        req.put("Phone", phoneNumber);
        req.put("Code", code);
        req.put("Source", Constants.Extra.getChannel(this.getApplicationContext()));
        // Falls back to a locally resolved address when BaseApp.IP has not been set.
        req.put("UserIP", BaseApp.IP == null ? StringUtil.getInstance().getIP() : BaseApp.IP);
        HttpUtil.post(Constants.RESISTER_IP, req, new CallbackForasynchttp<ThirdToWaijiaowang>() {
            @Override protected void onFailur() {
                DialogUtil.dismissProgressDialog();
                showToast(com.syvotix.extralib.R.string.neterrplz);
                hasRegisted = false;
            }

            @Override protected Class<ThirdToWaijiaowang> getType() {
                return ThirdToWaijiaowang.class;
            }

            // Left empty, so each branch below dismisses the progress dialog itself.
            @Override protected void dismissProgress() {

            }

            @Override protected void onMinusSeven() {
                DialogUtil.dismissProgressDialog();
                showToast("密码至少6位或者手机验证码不对~");
                // Clearing hasRegisted makes the next button tap reopen the popup instead of
                // claiming directly.
                hasRegisted = false;
            }

            @Override protected void onMinusThree() {
                DialogUtil.dismissProgressDialog();
                showToast("哎呀， 服务器异常了");
                hasRegisted = false;
            }

            @Override
            protected void onSucceed(ThirdToWaijiaowang back) {
                hasRegisted = true;
                // Registration is followed straight away by a claim request using the same uid and
                // cid.
                getC();
                // A uc_uid of 0 is not stored, so an earlier saved value is kept.
                if (back.uc_uid != 0)
                    SPUtil.getSpUtil("user_info", Context.MODE_PRIVATE).putSPValue("Uc_Uid", back.uc_uid);
                popupWindowHelper.dismiss();
                DialogUtil.dismissProgressDialog();
                // Closes the screen only if hasGotc is already true when this reply is handled.
                if (hasGotc)
                    finish();
            }

            @Override
            protected void onNullData() {
                DialogUtil.dismissProgressDialog();
            }
        });
    }

    private void toGetCaptcha(String phone) {
        String phoneNumber = phone.trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("手机号错误呢~");
            return;
        }
        // Disabled while the request runs to prevent repeated code requests; each reply branch and
        // the failure paths re-enable it, except code "0", which leaves that to the timer.
        toGetCaptcha.setEnabled(false);
        RequestParams req = new RequestParams();
        req.put("Action", "GetSMSCode");
        req.put("VerifyType", 0);
        req.put("Phone", phoneNumber);
        // server time offset plus eight hours
        req.put("AuthTime", DesUtil.enciphertime(String.valueOf(System.currentTimeMillis() / 1000 + BaseApp.TIME + 28800)));
        // Auth is the uppercased MD5 digest of "VerifyType" followed by the same adjusted seconds
        // value that AuthTime carries in enciphered form.
        req.put("Auth", MD5.getMessageDigest(("VerifyType" + (System.currentTimeMillis() / 1000 + BaseApp.TIME + 28800)).getBytes()).toUpperCase());
        HttpUtil.get(Constants.RESISTER_IP, req, new CallbackForasynchttp<Captcha>() {
            @Override protected void onSucceed(Captcha back) {
                switch (back.code) {
                    case "-1":
                        showToast("您已多次获取验证码，如果仍然收不到短信，请确认手机号码是否正确，尝试获取语音验证码或拨打：400-000-0000");
                        toGetCaptcha.setEnabled(true);
                        break;
                    case "-3":
                        showLongToast(back.msg);
                        toGetCaptcha.setEnabled(true);
                        break;
                    case "-7":
                        showToast("此手机号码不正确哦~");
                        // Codes -7 and -9 both clear the phone field so a different number must be
                        // typed.
                        OpenCSignupResultActivity.this.phone.setText("");
                        toGetCaptcha.setEnabled(true);
                        break;
                    case "-9":
                        showToast("此手机号码已经注册，请更换其它号码~");
                        OpenCSignupResultActivity.this.phone.setText("");
                        toGetCaptcha.setEnabled(true);
                        break;
                    case "0":
                        // Counts down 60 seconds in 1-second ticks; a tick at 42500 ms left shows
                        // "(42s)", and onFinish re-enables the button and restores its label.
                        Count = new CountDownTimer(60000, 1000) {
                            @Override public void onTick(long millisUntilFinished) {
                                int t = (int) (millisUntilFinished / 1000);
                                toGetCaptcha.setText("(" + t + "s)");
                            }

                            @Override public void onFinish() {
                                toGetCaptcha.setEnabled(true);
                                toGetCaptcha.setText("获取验证码");
                            }
                        }.start();
                        toGetCaptcha.setEnabled(false);
                        showToast("请关注验证码短信~");
                        break;
                    // Unlisted codes re-enable the button without any message.
                    default:
                        toGetCaptcha.setEnabled(true);
                }
            }

            @Override protected void onFailur() {
                showToast(com.syvotix.extralib.R.string.neterrplz);
                toGetCaptcha.setEnabled(true);
            }

            @Override protected Class<Captcha> getType() {
                return Captcha.class;
            }

            @Override
            protected void onNullData() {
                // An empty reply also re-enables the button, so the user can request again.
                toGetCaptcha.setEnabled(true);
            }
        });
    }

    /**
     * Sets the title bar text after the base class has built the bar.
     */
    @Override protected void settitleBar() {
        super.settitleBar();
        title.setText("领取课程");
    }

    /**
     * The base class inflates this layout, which holds the result image and the claim button that
     * onCreate looks up.
     */
    @Override protected int getLayoutId() {
        return R.layout.activity_resultsignupopen;
    }
}
