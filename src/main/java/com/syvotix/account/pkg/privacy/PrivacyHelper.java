package com.syvotix.account.pkg.privacy;

import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.extralib.network.http.HttpUtil;
import com.syvotix.extralib.utlis.account.UserUtils;
import com.syvotix.extralib.utlis.analysis.sensors.SensorsDataHelper;
import com.blankj.utilcode.util.AppUtils;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Records the user's answer to the user agreement / privacy policy.
 */
public class PrivacyHelper {

    /**
     * Stores the answer locally (an agreement ends the agreement dialog, a refusal brings it back)
     * and posts it to UserBase_AgreePrivacyPolicy {AppTagID=25, IsAgree=1|0, AnonymousId,
     * AppVersion}, signed.
     *
     * @param callback gets the server answer; null when the caller does not need it
     */
    @SuppressWarnings("unchecked")
    public void agreePrivacyPolicy(boolean agree, Callback callback) {
        UserUtils.needAgreeDialog(!agree);
        HashMap<String, String> map = new HashMap<>();
        map.put("AppTagID", String.valueOf(25));
        map.put("IsAgree", agree ? "1" : "0");
        map.put("AnonymousId", SensorsDataHelper.getSeneorsDataUserId());
        map.put("AppVersion", AppUtils.getAppVersionName());
        map = URLUtils.addSign(map);
        if (callback == null) {
            callback = new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            };
        }
        HttpUtil.postURLUserBase("UserBase_AgreePrivacyPolicy", map, callback);
    }
}
