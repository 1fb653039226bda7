/*
 * Asks the MSA identifier SDK for the device OAID and reports the outcome through AppIdsUpdater.
 * getDeviceIds initialises the SDK with this object as its listener and maps some return codes
 * straight to unSupport or onError. OnSupport, called back by the SDK, passes the OAID on when the
 * device supports it and calls unSupport when it does not.
 */
package com.syvotix.aoid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);

        void onError();

        void unSupport();
    }

    MiitHelper(AppIdsUpdater listener) {
        _listener = listener;
    }

    void getDeviceIds(Context cx) {
        long timeBegin = System.currentTimeMillis();
        int errCode = CallFromReflect(cx);
        long timeEnd = System.currentTimeMillis();
        // MSA SDK 初始化返回码
        if (errCode == 1008612) {
            if (_listener != null) _listener.unSupport();
        } else if (errCode == 1008613) {
            if (_listener != null) _listener.onError();
        } else if (errCode == 1008611) {
            if (_listener != null) _listener.unSupport();
        } else if (errCode == 1008614) {

        } else if (errCode == 1008615) {
            if (_listener != null) _listener.onError();
        }
        Log.d(getClass().getSimpleName(), "return value: " + "" + errCode);
    }

    private int CallFromReflect(Context cx) {
        return MdidSdkHelper.InitSdk(cx, true, this);
    }

    private int DirectCall(Context cx) {
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(cx, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier returns without calling the listener at all.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        // The OAID is read before shutDown so the value is captured before the supplier closes.
        _supplier.shutDown();
        if (_listener != null) {
            if (isSupport) {
                _listener.OnIdsAvalid(oaid);
            } else {
                _listener.unSupport();
            }
        }
    }
}
