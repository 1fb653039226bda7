/*
 * Makes one signed request for the student's A-bean data and reports the result to
 * MyA_BeanActivity2 through exactly one of onGetDataSucceed, onGetDataFailed or onGetDataError,
 * after hiding the loading indicator.
 */
package com.syvotix.apps.presenter.BPresenter;

import com.syvotix.apps.activity.MyA_BeanActivity2;
import com.syvotix.apps.base.mvp.BaseP;
import com.syvotix.apps.bean.PrimarySchool_GetStudentABeanData;
import com.syvotix.apps.utils.retrofit.HttpUtil;
import com.syvotix.base.httpretrofit.URLUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the student's A-bean account (PrimarySchool_GetStudentABeanData) for MyA_BeanActivity2.
 * The whole reply envelope is the bean; code 0 is success, any other code hands the server's msg
 * to the view, and a failed request or unreadable reply hands over the error.
 */
public class MyA_BeanPresenter extends BaseP<MyA_BeanActivity2> {
    private static final Gson GSON = new Gson();

    @Override
    protected void initialize() {
    }

    @Override
    protected void destroy() {
    }

    public void getData() {
        // Shown before the request is sent; every later path that still has a view calls
        // hideLoading before it reports.
        mView.showLoading();
        HashMap<String, String> params = URLUtils.addSign(new HashMap<String, String>());
        HttpUtil.postURLPrimarySchool("PrimarySchool_GetStudentABeanData", params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A reply that arrives after the view is gone is dropped, and hideLoading is
                // skipped along with it.
                if (getView() == null) return;
                mView.hideLoading();
                JsonObject envelope;
                int code;
                String msg;
                try {
                    // A non-2xx status is turned into an IOException so that it takes the same
                    // error path as a body that cannot be parsed.
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code());
                    envelope = GSON.fromJson(response.body().string(), JsonObject.class);
                    // A missing or non-numeric code throws here and is reported as an error, not
                    // as a failure.
                    code = envelope.get("code").getAsInt();
                    // A missing msg key also throws into the error path, while a JSON null becomes
                    // an empty string.
                    msg = envelope.get("msg").isJsonNull() ? "" : envelope.get("msg").getAsString();
                } catch (Exception e) {
                    mView.onGetDataError(e);
                    return;
                }
                if (code == 0) {
                    // Maps the envelope that was already parsed instead of reading the body again,
                    // because a ResponseBody stream can be read only once.
                    mView.onGetDataSucceed(GSON.fromJson(envelope, PrimarySchool_GetStudentABeanData.class));
                } else {
                    mView.onGetDataFailed(msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures get the same view check and hideLoading before the Throwable is
                // passed on.
                if (getView() == null) return;
                mView.hideLoading();
                mView.onGetDataError(t);
            }
        });
    }
}
