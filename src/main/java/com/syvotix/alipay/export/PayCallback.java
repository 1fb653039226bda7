package com.syvotix.alipay.export;

/**
 * Implemented by the activity that starts a payment; results arrive on the main thread.
 * payType 0 is Alipay.
 */
public interface PayCallback {

    void paySucceed(int payType);

    /**
     * @param memo the payment's result status, e.g. "8000" while the payment is still being
     *             confirmed
     */
    void onPayOrderFail(int payType, String memo);
}
