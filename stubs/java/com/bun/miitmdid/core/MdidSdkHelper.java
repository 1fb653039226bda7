// Stand-in for the MSA OAID SDK (com.bun.miitmdid.core) MdidSdkHelper: no OAID service exists here, so init reports "manufacturer unsupported".
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;

    /** Returns 1008611; the listener is not called, as with the real SDK for this code. */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return new MdidSdk().InitSdk(context, listener);
    }
}
