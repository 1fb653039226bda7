// Stand-in for the Alipay SDK (com.alipay.sdk.app) PayTask. Payment is not rebuilt: no Alipay app or
// service is reached, and every payment ends unpaid with resultStatus "4000" (order payment failed).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; the result map holds resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "订单支付失败");
        result.put("result", "");
        return result;
    }
}
