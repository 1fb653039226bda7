// Stand-in for the MSA OAID SDK (com.bun.miitmdid.core) MdidSdk: no OAID service exists here, so init reports "manufacturer unsupported".
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {

    public MdidSdk() {
    }

    /** Returns 1008611; the listener is not called, as with the real SDK for this code. */
    public int InitSdk(Context context, IIdentifierListener listener) {
        return MdidSdkHelper.INIT_ERROR_MANUFACTURER_NOSUPPORT;
    }
}
