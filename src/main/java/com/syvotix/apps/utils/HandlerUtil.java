package com.syvotix.apps.utils;

import android.os.Handler;

/**
 * Posts a message to a handler, which runs it on the handler's own thread.
 */
public class HandlerUtil {

    public static void sendMessage(Handler handler, int what) {
        handler.sendEmptyMessage(what);
    }

    public static void sendMessage(Handler handler, int what, Object obj) {
        handler.obtainMessage(what, obj).sendToTarget();
    }
}
