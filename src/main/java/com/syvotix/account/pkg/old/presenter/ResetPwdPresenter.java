/*
 * Drives the password-reset screen. getCheckCode asks AccountHelper to send an SMS code. resetPwd
 * posts the encrypted phone and new password together with that code. Each outcome goes back to
 * the bound ResetPwdActivity through mView. Both requests use CallBackForRetrofitChild subclasses
 * whose hooks split results into success, null data, other server codes and failure. After a
 * successful reset the new password is handed to two UserUtils savers before the view is told.
 */
package com.syvotix.account.pkg.old.presenter;

import com.syvotix.account.pkg.old.view.ResetPwdActivity;
import com.syvotix.apps.base.mvp.BaseP;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.common.util.DesUtil;
import com.syvotix.extralib.network.http.HttpUtil;
import com.syvotix.extralib.utlis.account.UserUtils;
import com.syvotix.extralib.utlis.analysis.sensors.SensorsDataHelper;
import com.blankj.utilcode.util.AppUtils;

import java.util.HashMap;

public class ResetPwdPresenter extends BaseP<ResetPwdActivity> {
    @Override
    protected void initialize() {

    }

    /**
     * The second argument 1 is passed unchanged to AccountHelper.sendSms. Null data is routed into
     * onSucceedString, so onGetCodeSucceed then receives the text "null", because "" + s turns a
     * null into that string.
     */
    public void getCheckCode(String phone) {
      AccountHelper.sendSms(phone, 1, new CallBackForRetrofitChild() {
            @Override
            protected void onNullData() {
                onSucceedString(null);
            }

            @Override
            public void onFailur(String... msg) {
                mView.onGetCodeError();
            }

            @Override
            protected void onSucceedString(String s) {
                super.onSucceedString(s);
                mView.onGetCodeSucceed("" + s);
            }

            // Server replies whose code is neither success nor null data land here, and their
            // message goes to onGetCodeFailed. Transport failures go to onGetCodeError instead.
            @Override
            protected void onElseCode(int code, String msg) {
                mView.onGetCodeFailed("" + msg);
            }

            @Override
            public void cantRequest(int... ints) {

            }

            @Override
            public void onEnd() {

            }
        });
    }

    public void resetPwd(String phone, String pw, String code) {
        HashMap<String, String> param = new HashMap<>();


        // DesUtil turns the phone and password into AES output encoded as Base64, while the SMS
        // code is sent as typed.
        String enPhone = DesUtil.encipherAES2Base64(phone);
        String enPw = DesUtil.encipherAES2Base64(pw);
        param.put("Phone", enPhone);
        param.put("Pwd", enPw);
        param.put("Code", code);
        param.put("AppVersion", AppUtils.getAppVersionName());
        param.put("AppTagID", String.valueOf(25));
        param.put("AppSystemType", String.valueOf(0));
        param.put("Type", "0");
        param.put("AnonymousId", SensorsDataHelper.getSeneorsDataUserId());
        // The map passes through URLUtils.addSign only once it is complete, so a parameter put
        // after this call would not go through it.
        HttpUtil.postURLUserBase("UserBase_ForgetPassword", URLUtils.addSign(param), new CallBackForRetrofitChild<PrimarySchool_ResetPwd.DataBean>() {
            @Override
            public void onEnd() {
                // onEnd can arrive after the view has detached, and the getView() check keeps
                // hideLoading from running then.
                if (getView() == null) return;
                mView.hideLoading();
            }

            @Override
            protected void onNullData() {
                // An empty data body counts as success with a fixed message, so the password is
                // still saved and the view still notified.
                onSucceedString("更新成功！");
            }

            @Override
            protected void onSucceedString(String s) {
                super.onSucceedString(s);
                UserUtils.savePwEncrypted20140101(pw);
                UserUtils.savePwEncrypted20170407(pw);
                mView.onResetSucceed(s);
            }

            @Override
            public void onFailur(String... msg) {
                // If msg is empty, msg[0] throws; the catch stops that from propagating, and the
                // view then gets no callback.
                try {
                    mView.onGetCodeFailed(msg[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void cantRequest(int... ints) {

            }
        });

    }

    @Override
    protected void destroy() {

    }

}
