/*
 * Runs an Alipay payment off the main thread and hands the outcome to the activity that started
 * it. The constructor keeps the activity only if it implements PayCallback. pay starts a worker
 * thread that calls the blocking PayTask.payV2, then posts the result map as a message to a
 * main-looper handler. That handler, created on first use, holds the callback weakly and turns the
 * map into a PayResult. It calls paySucceed for status 9000 and onPayOrderFail for any other
 * status.
 */
package com.syvotix.alipay.pkg;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.syvotix.alipay.export.PayCallback;
import com.syvotix.common.config.ConfigsCommon;
import com.blankj.utilcode.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 支付宝支付结果回调
 */
class AlipayHelper {
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Stays null when the activity does not implement PayCallback and debug checks are off; both
     * the handler and PayTask take their activity from here.
     */
    private Activity activityImplPayCallback = null;

    AlipayHelper(Activity activity) {
        if (activity instanceof PayCallback) {
            this.activityImplPayCallback = activity;
        } else {
            // Only debug builds fail here; other builds continue with no callback target.
            if (ConfigsCommon.isOpenWhenDebug()) {
                throw new IllegalArgumentException("this Activity instance must impl PayCallbakc!");
            }
        }
    }

    /**
     * 支付宝支付
     */
    void pay(String orderInfo) {
        AliPayThread aliPayThread = new AliPayThread(orderInfo);
        aliPayThread.start();
    }

    private Handler mHandler;

    /**
     * Called from the worker thread; returns null when no callback activity was stored and debug
     * checks are off.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            if (activityImplPayCallback == null) {
                if (ConfigsCommon.isOpenWhenDebug()) {
                    throw new IllegalArgumentException("activity不能为空！");
                }
            } else {
                mHandler = new WeakHandler((PayCallback) activityImplPayCallback);
            }
        }
        return mHandler;
    }

    //#######start#######弱引用

    private static class WeakHandler extends Handler {
        private final WeakReference<PayCallback> mPayCallbackWeakReference;

        WeakHandler(PayCallback payCallback) {
            // Bound to the main looper, so the callbacks run on the UI thread whichever thread
            // sends the message.
            super(Looper.getMainLooper());
            // The weak reference lets a finished activity be collected during payment; if it has
            // been collected, the result is only logged.
            mPayCallbackWeakReference = new WeakReference<PayCallback>(payCallback);
        }

        @Override
        public void handleMessage(Message msg) {
            PayCallback activity = mPayCallbackWeakReference.get();
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 9000 is the only status treated as success; both callbacks receive 0 as
                    // their first argument.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (activity != null) {
                            activity.paySucceed(0);
                        }
                    } else {
                        // 非"9000"按支付失败处理
                        if (activity != null) {
                            activity.onPayOrderFail(0, resultStatus);
                        }
                    }
                    LogUtils.e("支付宝结果码:" + resultStatus);
                    break;
                default:
                    break;
            }
        }
    }
    //#######end#######弱引用

    private class AliPayThread extends Thread {
        private String orderInfo;

        AliPayThread(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Override
        public void run() {
            // payV2 blocks until the payment flow ends, so it runs on this worker thread rather
            // than the UI thread.
            Map<String, String> result = new PayTask(activityImplPayCallback).payV2(orderInfo, true);
            // The first getHandler call creates the handler if needed; the message carries the raw
            // result map, which handleMessage casts back.
            getHandler().sendMessage(getHandler().obtainMessage(SDK_PAY_FLAG, result));
        }
    }
}
