// Stand-in for AndroidUtilCode (com.blankj.utilcode) PhoneUtils: device id from TelephonyManager or ANDROID_ID.
package com.blankj.utilcode.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class PhoneUtils {

    private PhoneUtils() {
    }

    /** The telephony device id when readable, otherwise Settings.Secure.ANDROID_ID, otherwise "". */
    @SuppressWarnings("deprecation")
    public static String getDeviceId() {
        Context app = Utils.getApp();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                String deviceId = tm.getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) return deviceId;
            } catch (SecurityException ignored) {
            }
        }
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
