package com.syvotix.alipay.pkg;

import android.app.Activity;

import com.syvotix.alipay.export.ApiAlipay;

/**
 * The Alipay API registered in BaseApp: pays through AlipayHelper, which reports to the activity's
 * PayCallback on the main thread.
 */
public class ApiAlipayImpl extends ApiAlipay {

    @Override
    public void pay(String orderInfo, Activity activity) {
        new AlipayHelper(activity).pay(orderInfo);
    }
}
