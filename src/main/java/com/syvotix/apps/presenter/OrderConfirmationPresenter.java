/*
 * Sends a GET to one pay endpoint with an Action naming the payment kind, the user's id, the
 * package cid and SafeVerity 0. The view then receives the signed order, tagged 0 for Alipay or 1
 * for WeChat. Both requests use OrderCallback, which turns every outcome without an order into
 * onPayOrderFail and keeps onPayOrderErr for failed requests. Each view call is skipped once
 * getView() returns null.
 */
package com.syvotix.apps.presenter;

import com.syvotix.apps.base.mvp.BaseP;
import com.syvotix.apps.bean.AliPayResult;
import com.syvotix.apps.utils.CallbackForasynchttp;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.HttpUtil;
import com.syvotix.apps.view.OrderConfirmationView;
import com.google.gson.JsonObject;
import com.loopj.android.http.RequestParams;

/**
 * Asks the pay service for a payable A-bean order (the same requests as AbeanBuyActivity) and
 * hands the signed order to the view: Alipay gets its sign string, WeChat the order object as
 * JSON. A reply without an order calls onPayOrderFail, a failed request onPayOrderErr.
 */
public class OrderConfirmationPresenter extends BaseP<OrderConfirmationView> {
    private static final String PAY_URL = "https://api.example/ECI/TOEFL_IEITS/User_Pay.ashx?AppKey=YOUR_APP_KEY";
    /**
     * Stays null until setIp is called, so setIp must come before getABeanWXPay for UserIp to
     * carry an address.
     */
    private String ip;

    @Override
    protected void initialize() {
    }

    @Override
    protected void destroy() {
    }

    /**
     * The client IP sent with WeChat orders.
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    public void getABeanAliPay(int cid) {
        RequestParams params = new RequestParams();
        params.put("Action", "GetAppABeanAliPayUrl");
        params.put("AppUID", Constants.Extra.getUId());
        params.put("cid", cid);
        params.put("SafeVerity", 0);
        HttpUtil.get(PAY_URL, params, new OrderCallback<AliPayResult.DataBean>() {
            @Override
            protected void onSucceed(AliPayResult.DataBean data) {
                // The first argument tells the view which payment SDK the second is for: 0 goes
                // with Alipay's sign string.
                if (getView() != null) mView.onPayOrderSucceed(0, data.getSignEncode());
            }
        });
    }

    public void getABeanWXPay(int cid) {
        RequestParams params = new RequestParams();
        params.put("Action", "GetAppABeanWXPayUrl");
        params.put("AppUID", Constants.Extra.getUId());
        params.put("cid", cid);
        params.put("UserIp", ip);
        // type 1 is sent only with the WeChat order; the Alipay request has no type or UserIp.
        params.put("type", 1);
        params.put("SafeVerity", 0);
        HttpUtil.get(PAY_URL, params, new OrderCallback<JsonObject>() {
            @Override
            protected void onSucceed(JsonObject data) {
                // 1 goes with the whole WeChat order object, serialized back to JSON text by
                // toString.
                if (getView() != null) mView.onPayOrderSucceed(1, data.toString());
            }
        });
    }

    private abstract class OrderCallback<T> extends CallbackForasynchttp<T> {
        @Override
        protected void onNullData() {
            if (getView() != null) mView.onPayOrderFail();
        }

        @Override
        protected void onSucceedString(String data) {
            // A bare string reply carries no order object, so it is handled like empty data.
            onNullData();
        }

        @Override
        protected void onElse(int code, String msg) {
            // Any other server code ends the same way, and its msg is not passed to the view.
            onNullData();
        }

        @Override
        protected void onFailur() {
            if (getView() != null) mView.onPayOrderErr();
        }
    }
}
