// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk.openapi) IWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    /** Delivers a WeChat response carried by the intent to handler.onResp; false when the intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** Sends a request to WeChat; false when WeChat cannot take it. */
    boolean sendReq(BaseReq req);
}
