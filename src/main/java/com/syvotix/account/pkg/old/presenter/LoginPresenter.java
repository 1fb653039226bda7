/*
 * Runs phone-and-SMS-code login, where one request either logs in an existing account or registers
 * a new one. loginAndRegister builds a signed map with the encrypted phone, the code, and device,
 * channel, push and analytics ids, shows loading and posts to the fast-login endpoint. The user
 * type in the reply picks a branch that saves profile data, installs the Bearer token and logs
 * analytics. Both branches then notify the view, fetch the user ids, record privacy consent and go
 * home through AccountHelper. sendSmg requests the verification code beforehand.
 */
package com.syvotix.account.pkg.old.presenter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.syvotix.account.export.privacy.ApiUserPrivacy;
import com.syvotix.account.export.userlife.LoginBean;
import com.syvotix.account.pkg.old.view.ConfigAccount;
import com.syvotix.account.pkg.old.view.LoginActivity;
import com.syvotix.aoid.AoidUtils;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.base.mvp.BaseP;
import com.syvotix.apps.utils.BusinessLogicUtil;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.common.config.ConfigsCommon;
import com.syvotix.common.util.DesUtil;
import com.syvotix.extralib.Constants;
import com.syvotix.extralib.network.http.HttpUtil;
import com.syvotix.extralib.utlis.account.UserUtils;
import com.syvotix.extralib.utlis.analysis.sensors.SensorsDataHelper;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.blankj.utilcode.util.ApiUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.HashMap;

public class LoginPresenter extends BaseP<LoginActivity> {

    private SPUtils sp;


    @Override
    protected void initialize() {
        // sp stays null until initialize runs, and the existing-account branch of onSucceed writes
        // through it.
        sp = SPUtils.getInstance("user_info", Context.MODE_PRIVATE);
    }

    public void loginAndRegister(final String phone, String code) {
        MobclickAgentEventImpl.onEvent(getView(), "Login_Click");
        String phoneStr = DesUtil.encipherAES2Base64(phone);
        HashMap<String, String> map = new HashMap<>();

        // If AoidUtils throws, deviceId stays null, Phone_Type is left out of the map, and
        // device_token below is stored with a null value.
        String deviceId = null;
        try {
            deviceId = new AoidUtils().getDeviceId();
            map.put("Phone_Type", deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("Code", code);
        map.put("Phone", phoneStr);
        map.put("UserName", "");
        map.put("UserPwd", "");
        map.put("SourceType", Constants.getChannel());
        map.put("UserIP", BaseApp.IP);
        map.put("UVersion", "Version");
        map.put("AppTagID", String.valueOf(25));
        map.put("SourceType", Constants.getChannel());
        map.put("UserSourceType", "0");
        map.put("RegId", JPushInterface.getRegistrationID(Utils.getApp()));
        map.put("Phone_Brand", Build.BRAND);//判断android 手机类型
        map.put("Channel", String.valueOf(1));
        try {
            map.put("device_token", deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("AppVersion", AppUtils.getAppVersionName());
        map.put("AppSystemType", String.valueOf(0));
        map.put("AnonymousId", SensorsDataHelper.getSeneorsDataUserId());
        map = URLUtils.addSign(map);
        // The map is fully built and signed before this check, so a detached view sends nothing
        // and shows no loading.
        if (getView() == null) return;
        mView.showLoading();
        HttpUtil.postURLUserBase(com.syvotix.apps.utils.Constants.SuperApp_Login_Fast, map, new CallBackForRetrofitChild<LoginBean>() {

            @Override
            public void cantRequest(int... errorCode) {
            }

            @Override
            public void onEnd() {
                // Every callback checks getView() again because the activity may be gone when the
                // reply arrives. onEnd hides the loading shown before the request.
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
                // Network failures and non-success codes get separate labels, and here the server
                // message becomes part of the analytics label.
                MobclickAgentEventImpl.onEvent(getView(), "AuthLogin", "登录-" + message);
            }

            @Override
            public void onSucceed(LoginBean bean) {
                super.onSucceed(bean);
                if (getView() == null) return;
                // A userType of 0 takes the existing-account branch; any other value takes the
                // registration branch.
                if (bean.getUserType() == 0) {   //老用户
                    // 处理头像
                    File oldPic = new File(com.syvotix.apps.utils.Constants.CDCARD_PATH_PICTRUE + "picture.jpg");
                    File oldAudio = new File(com.syvotix.apps.utils.Constants.CDCARD_PATH_PICTRUE
                            + com.syvotix.apps.utils.Constants.RECOID_AUDIO_DIR);
                    // The stored picture file and the recorded-audio directory under the same base
                    // path are removed before the new user's profile is written.
                    if (oldPic.exists()) {
                        oldPic.delete();
                    }
                    FileUtils.delete(oldAudio);

                    sp.put("uname", bean.getUserName());
                    sp.put("isVip", bean.getIsVip());
                    // 保存登录时间-------------------
                    sp.put("login_time", System.currentTimeMillis());

                    sp.put("u_email", phone);
                    sp.put("upic", bean.getUserPic());

                    // Name, VIP flag, login time, phone and picture are already in user_info
                    // before this check, so a reply without a token still leaves them saved. When
                    // ConfigsCommon.isOpenWhenDebug() is true it throws; otherwise onFailur
                    // reports the message and the rest of the success flow is skipped.
                    if (TextUtils.isEmpty(bean.getUserToken())) {
                        if (ConfigsCommon.isOpenWhenDebug()) {
                            throw new IllegalStateException("登录接口没返回token");
                        } else {
                            onFailur("账号验证不通过");
                            return;
                        }
                    }
                    // The token is stored with a "Bearer " prefix, the form of an HTTP
                    // Authorization header value.
                    ConfigsForHttpretrofitSDK.setToken("Bearer " + bean.getUserToken());
                    ConfigAccount.needAnswerTokeninvalid = true;

                    MobclickAgentEventImpl.onEvent(getView(), "AuthLogin", "登录成功");
                    MobclickAgentEventImpl.onEvent(getView(), "Login_Success");
                } else {   //新注册用户
                    SPStaticUtils.put("is_comefrom_resigister", true);
                    // New accounts take their uid straight from the bean's UID field;
                    // AccountHelper.getIDOfUser below requests the ids again for both branches.
                    int uId = bean.UID;
                    String uName = bean.getUserName();
                    ConfigAccount.needAnswerTokeninvalid = true;
                    UserUtils.setUIdNew(uId);
                    com.syvotix.apps.utils.Constants.Extra.setName(uName);
                    // In this branch only the login time and phone go to user_info. The name and
                    // uid are kept through Constants.Extra and UserUtils instead of sp.
                    SPUtils user_info = SPUtils.getInstance("user_info");
                    user_info.put("login_time", System.currentTimeMillis());
                    user_info.put("u_email", phone);

                    if (TextUtils.isEmpty(bean.getUserToken())) {
                        if (ConfigsCommon.isOpenWhenDebug()) {
                            throw new IllegalStateException("注册接口没返回token");
                        } else {
                            onFailur("账号验证不通过");
                            return;
                        }
                    }
                    ConfigsForHttpretrofitSDK.setToken("Bearer " + bean.getUserToken());
                    ConfigAccount.needAnswerTokeninvalid = true;

                    BusinessLogicUtil.setFirstRegister();  //为注册彈出用戶信息設置
                    MobclickAgentEventImpl.onEvent(getView(), "Register_Success");
                    MobclickAgentEventImpl.onEvent(getView(), "AuthRegister", "注册成功");
                }
                // An exception in the view's own success handler is caught, so the id requests,
                // privacy consent and navigation below still run.
                try {
                    mView.onSuccessLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AccountHelper.getIDOfUser();
                // Consent is recorded with local set to true and no callback, so its outcome is
                // not observed here.
                ApiUtils.getApi(ApiUserPrivacy.class).agreePrivacyPolicy(true, null);
                // goHome runs after the id requests are sent, and the login type is set to 1 last,
                // after navigation has been requested.
                AccountHelper.goHome();
                com.syvotix.apps.utils.UserUtils.setLoginType(1);
            }
        });
    }

    public void sendSmg(String phone) {
        // Requests an SMS of type 6 with AccountHelper's default toast-only callback.
        AccountHelper.sendSms(phone, 6, null);
    }

    @Override
    protected void destroy() {
    }
}
