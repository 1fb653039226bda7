/*
 * Runs phone-and-password login. It encrypts the phone and password, adds device, channel and push
 * registration fields, signs the map and posts it to UserBase_PassWordLogin while the view shows
 * loading. A reply with a token clears the old avatar and audio files, saves the profile and
 * encoded passwords in user_info, installs the Bearer token, records privacy consent and hands off
 * to AccountHelper for navigation and id lookup. Failure and other-code replies only report and
 * log analytics events.
 */
package com.syvotix.account.pkg.old.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.syvotix.account.export.privacy.ApiUserPrivacy;
import com.syvotix.account.export.userlife.LoginBean;
import com.syvotix.account.pkg.old.view.ConfigAccount;
import com.syvotix.account.pkg.old.view.LoginPwdActivity;
import com.syvotix.apps.base.mvp.BaseP;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.common.config.ConfigsCommon;
import com.syvotix.common.util.DesUtil;
import com.syvotix.extralib.Constants;
import com.syvotix.extralib.network.http.HttpUtil;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.blankj.utilcode.util.ApiUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.HashMap;

public class LoginPswPresenter extends BaseP<LoginPwdActivity> {

    private SPUtils sp;

    @Override
    protected void initialize() {
        // sp stays null until initialize runs, and onSucceed writes the profile and encoded
        // passwords through it.
        sp = SPUtils.getInstance("user_info", Context.MODE_PRIVATE);
    }

    public void login(final String phone, String pass) {
        MobclickAgentEventImpl.onEvent(getView(), "Login_Click");
        // Three encodings of the password are made here. The AES form is sent to the server, while
        // pw20140101 and the pw20170407 form are only stored locally after a successful login.
        String pw20140101 = DesUtil.encipher20140101(pass);
        String phoneStr = DesUtil.encipherAES2Base64(phone);
        String password = DesUtil.encipherAES2Base64(pass);

        HashMap<String, String> map = new HashMap<>();
        //加入手机id
        try {
            // If PhoneUtils.getDeviceId throws, device_token is left out of the map and the login
            // still goes ahead.
            map.put("device_token", PhoneUtils.getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("Phone", phoneStr);
        map.put("UserPwd", password);
        map.put("AppTagID", String.valueOf(25));
        map.put("AppSystemType", String.valueOf(0));
        map.put("UVersion", "Version");
        map.put("SourceType", Constants.getChannel());
        map.put("Channel", String.valueOf(1));
        map.put("RegId", JPushInterface.getRegistrationID(Utils.getApp()));
        map = URLUtils.addSign(map);
        // The map is fully built and signed before this check, so a detached view sends nothing
        // and shows no loading.
        if (getView() == null) return;
        mView.showLoading();
        HttpUtil.postURLUserBase("UserBase_PassWordLogin", map, new CallBackForRetrofitChild<LoginBean>() {

            @Override
            public void cantRequest(int... errorCode) {
            }

            @Override
            public void onEnd() {
                if (getView() == null) return;
                mView.hideLoading();
            }

            @Override
            public void onNullData() {
            }

            @Override
            public void onFailur(String... errorStr) {
                super.onFailur(errorStr);
                MobclickAgentEventImpl.onEvent(getView(), "AuthLogin", "登录-网络错误");
            }

            @Override
            public void onElseCode(int code, String message) {
                super.onElseCode(code, message);
                MobclickAgentEventImpl.onEvent(getView(), "AuthLogin", "登录-" + message);
            }

            @Override
            public void onSucceed(LoginBean bean) {
                super.onSucceed(bean);
                if (getView() == null) return;
                // Here the token is checked before any file or preference change, so a reply
                // without a token leaves local data untouched.
                if (TextUtils.isEmpty(bean.getUserToken())) {
                    if (ConfigsCommon.isOpenWhenDebug()) {
                        throw new IllegalStateException("登录接口没返回token");
                    } else {
                        onFailur("账号验证不通过");
                        return;
                    }
                }
                // 处理头像
                File oldPic = new File(com.syvotix.apps.utils.Constants.CDCARD_PATH_PICTRUE + "picture.jpg");
                File oldAudio = new File(com.syvotix.apps.utils.Constants.CDCARD_PATH_PICTRUE
                        + com.syvotix.apps.utils.Constants.RECOID_AUDIO_DIR);
                // The stored picture file and the recorded-audio directory are removed before the
                // new profile is saved.
                if (oldPic.exists()) {
                    oldPic.delete();
                }
                FileUtils.delete(oldAudio);
                sp.put("uname", bean.getUserName());
                sp.put("isVip", bean.getIsVip());
                // 保存登录时间-------------------
                sp.put("login_time", System.currentTimeMillis());

                sp.put("u_email", phone);
                // Both encoded password forms go into user_info next to the plain phone under
                // u_email.
                sp.put("u_pw20140101", pw20140101);
                String pw20170407 = DesUtil.encipher20170407(pass);
                sp.put("u_pw", pw20170407);
                sp.put("upic", bean.getUserPic());
                // The token is stored with a "Bearer " prefix, and
                // ConfigAccount.needAnswerTokeninvalid is set right after it.
                ConfigsForHttpretrofitSDK.setToken("Bearer " + bean.getUserToken());
                ConfigAccount.needAnswerTokeninvalid = true;
                // Consent is recorded with local set to true and no callback, so its outcome is
                // not observed here.
                ApiUtils.getApi(ApiUserPrivacy.class).agreePrivacyPolicy(true, null);
                // goHome runs before getIDOfUser here, the reverse of the code-login flow, and the
                // analytics events fire only after navigation has been requested.
                AccountHelper.goHome();
                AccountHelper.getIDOfUser();
                MobclickAgentEventImpl.onEvent(getView(), "AuthLogin", "登录成功");
                MobclickAgentEventImpl.onEvent(getView(), "Login_Success");
            }
        });
    }

    @Override
    protected void destroy() {
    }
}
