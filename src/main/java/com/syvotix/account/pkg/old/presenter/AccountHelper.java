/*
 * Holds static steps shared by the code-login and password-login presenters. goHome opens the main
 * page through ApiBootstrapper and records a one-time analytics event keyed by a stored user type.
 * getIDOfUser sends two signed requests, and each stores the numeric reply through UserUtils.
 * sendSms posts an encrypted phone number to the SMS endpoint and supplies a toast-only callback
 * when the caller passes none. No state is kept here beyond SharedPreferences.
 */
package com.syvotix.account.pkg.old.presenter;

import android.app.Activity;

import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.bootstrapper.export.main.ApiBootstrapper;
import com.syvotix.common.util.DesUtil;
import com.syvotix.extralib.network.http.HttpUtil;
import com.syvotix.extralib.utlis.account.UserUtils;
import com.syvotix.extralib.utlis.analysis.sensors.SensorsDataHelper;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ApiUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

import retrofit2.Callback;

/**
 * 提取登录注册公共逻辑
 */
class AccountHelper {

    static void goHome() {
        Activity topActivity = ActivityUtils.getTopActivity();
        //尝试当用户成功登录后判断用户类型，实现相关需求
        ApiUtils.getApi(ApiBootstrapper.class).startMainPage(topActivity);
        // SPUtils.getInt(key) returns -1 for a missing key, so a loginSuccessType of -1 means no
        // event has been recorded yet.
        int loginSuccessType = SPUtils.getInstance().getInt("KEY_JG_LOGIN_SUCCESS_TYPE");
        int userType = SPUtils.getInstance().getInt("KEY_JG_USER_TYPE");

        // User type 1 sends value "B" and stores 2, and type 2 sends "A" and stores 1. Once either
        // value is written, the stored type is no longer -1 and the event never fires again. Any
        // other user type records nothing.
        if (userType == 1) {
            if (loginSuccessType == -1) {
                MobclickAgentEventImpl.onEvent(topActivity, "JGLoginSuccess", "B");
                SPUtils.getInstance().put("KEY_JG_LOGIN_SUCCESS_TYPE", 2);
            }
        } else if (userType == 2) {
            if (loginSuccessType == -1) {
                MobclickAgentEventImpl.onEvent(topActivity, "JGLoginSuccess", "A");
                SPUtils.getInstance().put("KEY_JG_LOGIN_SUCCESS_TYPE", 1);
            }
        }
    }

    public static void getIDOfUser() {
        // Both requests are sent one after the other, and each callback stores only its own id.
        getAppUserId();
        getUserId();
    }

    private static void getAppUserId() {
        HashMap<String, String> map = new HashMap<>();
        map = URLUtils.addSign(map);
        HttpUtil.postURLcommon("GetCurrentUserAPPUID", map, new CallBackForRetrofitChild() {
            @Override
            public void cantRequest(int... errorCode) {
            }

            @Override
            protected void onNullData() {

            }

            @Override
            public void onSucceedString(String appuid) {
                super.onSucceedString(appuid);
                try {
                    // The reply is parsed as a double and then truncated to int, so "123.0" stores
                    // 123. Non-numeric or null text ends in the catch, which only logs, and no id
                    // is stored.
                    double v = Double.parseDouble(appuid);
                    UserUtils.setUIdNew((int) v);
                } catch (Exception e) {
                    LogUtils.d("getUserId类型转换异常");
                }
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onFailur(String... errorStr) {
            }
        });
    }

    private static void getUserId() {
        HashMap<String, String> map = new HashMap<>();
        map = URLUtils.addSign(map);
        HttpUtil.postURLcommon("GetCurrentUserUID", map, new CallBackForRetrofitChild() {
            @Override
            public void cantRequest(int... errorCode) {

            }

            @Override
            protected void onNullData() {

            }

            @Override
            public void onSucceedString(String uid) {
                super.onSucceedString(uid);
                try {
                    double v = Double.parseDouble(uid);
                    // The parsing is the same as in getAppUserId, but the result goes to
                    // setWaiJiaoUIdNew. Both requests log the same message, so their failures look
                    // alike in the logs.
                    UserUtils.setWaiJiaoUIdNew((int) v);
                } catch (Exception e) {
                    LogUtils.d("getUserId类型转换异常");
                }
            }


            @Override
            public void onEnd() {
            }

            @Override
            public void onFailur(String... errorStr) {
            }
        });
    }

    static void sendSms(String phone, int SmsType, Callback callback) {
        HashMap<String, String> map = new HashMap<>();
        // Only the phone number is encrypted; the SMS type, app tag, system type and version are
        // sent as plain strings.
        map.put("Phone", DesUtil.encipherAES2Base64(phone));
        map.put("smsType", String.valueOf(SmsType));
        map.put("AnonymousId", SensorsDataHelper.getSeneorsDataUserId());//神策分析
        map.put("AppTagID", String.valueOf(25));
        map.put("AppSystemType", String.valueOf(0));
        map.put("AppVersion", AppUtils.getAppVersionName());

        // The map returned by addSign replaces the local one, and every field is added before this
        // line. A field put into the map afterwards would not pass through addSign.
        map = URLUtils.addSign(map);
        // A null callback is replaced by a default that only shows a "code sent" toast. A caller's
        // own callback replaces that default entirely, so the caller must show its own feedback.
        if (callback == null) {
            callback = new CallBackForRetrofitChild() {
                @Override
                protected void onNullData() {
                    ToastUtils.showShort("验证码已发送");
                }

                @Override
                protected void onSucceedString(String s) {
                    // A non-empty reply shows the same toast as an empty one, so the user sees
                    // "sent" whether or not data came back.
                    onNullData();
                    super.onSucceedString(s);
                }

                @Override
                public void cantRequest(int... errorCode) {

                }

                @Override
                public void onEnd() {
                }

            };
        }
        HttpUtil.postURLUserBase("UserBase_SendSms", map, callback);
    }
}
