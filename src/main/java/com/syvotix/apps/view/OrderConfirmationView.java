package com.syvotix.apps.view;

/**
 * View of OrderConfirmationPresenter: the result of asking the server for a payable order.
 */
public interface OrderConfirmationView {

    /**
     * @param payType     0 Alipay, 1 WeChat
     * @param orderResult the signed order string the payment SDK takes
     */
    void onPayOrderSucceed(int payType, String orderResult);

    /**
     * The server answered but made no order.
     */
    void onPayOrderFail();

    /**
     * The request itself failed.
     */
    void onPayOrderErr();
}
