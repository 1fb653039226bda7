/*
 * Declares the login-entry service, looked up through ApiUtils, with two ways to open the login
 * page: one passes an optional URL and title for that page to show.
 */
package com.syvotix.account.export.userlife;

import android.content.Context;

import com.blankj.utilcode.util.ApiUtils;

public abstract class ApiUserLifecycle extends ApiUtils.BaseApi {

    /**
     * @param url 作为参数（可为null）放到登录页，由登录页展示
     */
    public abstract void startLogin(Context context, String url, String title);

    /**
     * 启动登录页
     */
    public abstract boolean startLogin(Context context);

}
