/*
 * Shows the first-run agreement dialog, acts on the answer, and forwards the agree flag to
 * PrivacyHelper. agreePop returns at once when UserUtils reports the dialog is no longer needed.
 * Otherwise it builds an AgreeDialog whose links open web pages and whose decline exits the app.
 * Accepting clears the flag and, when no device id is stored yet, asks for the phone permission;
 * once granted, it reports the installation to analytics and saves a device id.
 */
package com.syvotix.account.pkg.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.syvotix.account.export.privacy.ApiUserPrivacy;
import com.syvotix.aoid.AoidUtils;
import com.syvotix.aoid.OnNewDeciceCallback;
import com.syvotix.aoid.PhoneDeviceUtil2;
import com.syvotix.common.config.ConfigsCommon;
import com.syvotix.extralib.utlis.account.UserUtils;
import com.syvotix.extralib.utlis.analysis.sensors.SensorsDataHelper;
import com.syvotix.extralib.utlis.permission.PermissionHelper;
import com.syvotix.web.export.ApiWeb;
import com.blankj.utilcode.util.ApiUtils;
import com.blankj.utilcode.util.AppUtils;

import retrofit2.Callback;

/**
 * 用于弹出同意用户协议弹窗
 */
public class ApiUserPrivacyImpl extends ApiUserPrivacy {
    private PrivacyHelper mPrivacyHelper;

    /**
     * Created on first use and reused for every later call.
     */
    private PrivacyHelper getPrivacyHelper() {
        if (mPrivacyHelper == null) {
            mPrivacyHelper = new PrivacyHelper();
        }
        return mPrivacyHelper;
    }

    /**
     * 是否同意用户协议
     *
     * @param agree          是否同意
     * @param callback 返回接口
     */
    @Override
    public void agreePrivacyPolicy(boolean agree, Callback callback) {
        getPrivacyHelper().agreePrivacyPolicy(agree, callback);
    }

    /**
     * 弹出同意用户协议弹窗
     */
    @Override
    public void agreePop(final Activity activity) {
        // A null activity is rejected here only when the test switch in ConfigsCommon is on.
        if (activity == null && ConfigsCommon.isOpenWhenTest) {
            throw new IllegalArgumentException("参数不合格！");
        }
        // The flag is cleared only in confirm, so until the user accepts, every call shows the
        // dialog again.
        if (!UserUtils.needAgreeDialog()) {
            return;
        }
        AgreeDialog dialog = new AgreeDialog(activity);
        dialog.setAgreeListener(new AgreeDialog.DialogListener() {
            @Override
            public void userAgrementClick() {
                ApiUtils.getApi(ApiWeb.class).startSelf("https://agreement.example/-2/", null);
            }

            @Override
            public void privatePolicyClick() {
                ApiUtils.getApi(ApiWeb.class).startSelf("https://agreement.example/y-s-z-c/  ", null);
            }

            @Override
            public void confirm(Dialog dialog) {/* 同意 */
                // Clearing the flag comes first, so the dialog stays gone even if the device id
                // steps below never finish.
                UserUtils.needAgreeDialog(false);
                // Device id setup runs only when AoidUtils has no stored id; when one exists,
                // accepting just clears the flag.
                if (TextUtils.isEmpty(new AoidUtils().getDeviceId())) {
                    new AoidUtils().saveDeviceId(activity, new OnNewDeciceCallback() {
                        // Both OAID outcomes take the same path: the reported oaid is not used
                        // here, and the saved id is the one PhoneDeviceUtil2 fetches itself when
                        // handed an empty argument.
                        @Override
                        public void support(String oaid) {
                            /* 支持OAID */
                            PermissionHelper.requestPhone(PermissionHelper.Permission.permissionReasonPhone, () -> {
                                //上报神策
                                SensorsDataHelper.getInstance().trackInstallation();
                                //保存设备id
                                PhoneDeviceUtil2.saveDeviceID("");
                            }, () -> {

                            });
                        }

                        @Override
                        public void unsupport() {
                            /* 不支持OAID */
                            PermissionHelper.requestPhone(PermissionHelper.Permission.permissionReasonPhone, () -> {
                                //上报神策
                                SensorsDataHelper.getInstance().trackInstallation();
                                //保存设备id
                                PhoneDeviceUtil2.saveDeviceID("");
                            }, () -> {

                            });
                        }
                    });
                }
            }

            @Override
            public void cancle(Dialog dialog) {/* 不同意 退出 */
                // Declining ends the whole app, not just this dialog.
                AppUtils.exitApp();
            }
        }).show();
    }


}
