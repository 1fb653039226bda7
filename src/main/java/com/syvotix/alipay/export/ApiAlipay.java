package com.syvotix.alipay.export;

import android.app.Activity;

import com.blankj.utilcode.util.ApiUtils;

/**
 * 输出的API
 */
public abstract class ApiAlipay extends ApiUtils.BaseApi {

    /**
     * 支付宝支付
     *
     * @param orderInfo signed order string from the server
     * @param activity  must implement {@link PayCallback}, which receives the result
     */
    public abstract void pay(String orderInfo, Activity activity);
}
