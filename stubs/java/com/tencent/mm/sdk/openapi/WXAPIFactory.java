// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk.openapi) WXAPIFactory: an IWXAPI that reads WeChat's callback intents; no WeChat app is talked to.
// Payment is not rebuilt: a pay request is answered at once by starting the app's wxapi.WXPayEntryActivity with an unpaid PayResp (errCode -1).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    /**
     * The appId is ignored, whereas the SDK binds the API to it.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null) return false;
                BaseResp resp;
                // Only auth and pay responses are read; the SDK also builds its other response
                // types and passes requests from WeChat to onReq.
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

            @Override
            public boolean sendReq(BaseReq req) {
                String entry = activity(context, ".wxapi.WXPayEntryActivity");
                // Any request other than PayReq gets false, whereas the SDK hands every request
                // type to WeChat.
                if (!(req instanceof PayReq) || entry == null) return false;
                Intent intent = new Intent().setClassName(context, entry)
                        .putExtra("_wxapi_command_type", PayResp.COMMAND_TYPE)
                        .putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_COMM)
                        .putExtra("_wxapi_baseresp_errstr", "未支付")
                        .putExtra("_wxapi_baseresp_transaction", req.transaction)
                        .putExtra("_wxapi_payresp_prepayid", ((PayReq) req).prepayId)
                        .putExtra("_wxapi_payresp_extdata", ((PayReq) req).extData);
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        };
    }

    /** The app's activity whose class name ends with suffix, or null. */
    private static String activity(Context context, String suffix) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities) if (info.name.endsWith(suffix)) return info.name;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }
}
