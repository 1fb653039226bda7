// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk.openapi) WXAPIFactory: an IWXAPI that reads WeChat's callback intents; no WeChat app is talked to.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null) return false;
                BaseResp resp;
                switch (extras.getInt("_wxapi_command_type")) {
                    case SendAuth.COMMAND_TYPE:
                        resp = new SendAuth.Resp();
                        break;
                    case PayResp.COMMAND_TYPE:
                        resp = new PayResp();
                        break;
                    default:
                        return false;
                }
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
