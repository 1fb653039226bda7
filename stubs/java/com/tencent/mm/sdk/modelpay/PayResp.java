// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk.modelpay) PayResp: the payment response.
package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public static final int COMMAND_TYPE = 5;

    public String prepayId;
    public String extData;

    @Override
    public int getType() {
        return COMMAND_TYPE;
    }

    /**
     * No toBundle or returnKey here, unlike the SDK's PayResp.
     */
    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        prepayId = bundle.getString("_wxapi_payresp_prepayid");
        extData = bundle.getString("_wxapi_payresp_extdata");
    }
}
