package com.syvotix.aoid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The device id of this install. It is the OAID of the MSA SDK when the device supports it,
 * otherwise the phone id of {@link PhoneDeviceUtil2} (IMEI when readable, else ANDROID_ID).
 */
public class AoidUtils {

    /**
     * The stored device id; null or "" while none is stored.
     */
    public String getDeviceId() {
        return PhoneDeviceUtil2.getDeviceID();
    }

    /**
     * Asks the MSA SDK for the OAID and stores it; without OAID stores the phone based id. The
     * callback (may be null) is then told on the main thread.
     */
    public void saveDeviceId(Context context, final OnNewDeciceCallback callback) {
        new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(final String oaid) {
                PhoneDeviceUtil2.saveDeviceID(oaid);
                if (callback != null) runOnMain(() -> callback.support(oaid));
            }

            @Override
            public void onError() {
                unSupport();
            }

            @Override
            public void unSupport() {
                PhoneDeviceUtil2.saveDeviceID("");
                if (callback != null) runOnMain(callback::unsupport);
            }
        }).getDeviceIds(context);
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
