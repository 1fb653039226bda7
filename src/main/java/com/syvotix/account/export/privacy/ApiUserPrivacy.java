/*
 * Declares the privacy service, looked up through ApiUtils, that shows an agreement prompt on an
 * activity and records policy consent with a Retrofit callback.
 */
package com.syvotix.account.export.privacy;

import android.app.Activity;

import com.blankj.utilcode.util.ApiUtils;

import retrofit2.Callback;

/**
 * 用户隐私api
 */
public abstract class ApiUserPrivacy extends ApiUtils.BaseApi {
    public abstract void agreePop(Activity activity);

    public abstract void agreePrivacyPolicy(boolean local, Callback call);
}
