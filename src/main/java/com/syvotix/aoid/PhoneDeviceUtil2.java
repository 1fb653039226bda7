/*
 * Keeps one device id in a static field backed by SPStaticUtils storage. saveDeviceID stores
 * either the id it is given or, for a null or empty argument, the id PhoneUtils reports.
 * getDeviceID returns the cached value and reads storage only while the cache is empty.
 */
package com.syvotix.aoid;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 设置设备的唯一标识
 */
public class PhoneDeviceUtil2 {
    private static String KeyDeviceID = "KeyDeviceID";
    private static String deviceID;

    public static void saveDeviceID(String deviceID) {
        try {
            if (TextUtils.isEmpty(deviceID)) {
                PhoneDeviceUtil2.deviceID = PhoneUtils.getDeviceId();
                // The true flag makes SPStaticUtils commit the write synchronously instead of
                // applying it in the background.
                SPStaticUtils.put(KeyDeviceID, PhoneDeviceUtil2.deviceID, true);
            } else {
                PhoneDeviceUtil2.deviceID = deviceID;
                //存本地
                SPStaticUtils.put(KeyDeviceID, PhoneDeviceUtil2.deviceID, true);
            }
            if (AppUtils.isAppDebug()) {
                ToastUtils.showLong("存的设备id为:" + PhoneDeviceUtil2.deviceID + "--测试信息");
            }
        } catch (Exception e) {
            // Any exception, such as one from reading the phone id, is printed and the method
            // returns without rethrowing.
            e.printStackTrace();
        }
    }

    /**
     * 获取唯一设备id
     */
    static String getDeviceID() {
        if (TextUtils.isEmpty(deviceID)) {
            // When storage holds no id, the cache stays empty, so each later call reads storage
            // again.
            deviceID = SPStaticUtils.getString(KeyDeviceID);
        }
        LogUtils.e("设备唯一标识：" + deviceID);
        return deviceID;
    }
}
