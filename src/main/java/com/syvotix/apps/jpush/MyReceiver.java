/*
 * Handles JPush broadcasts by action: it stores the registration id, logs incoming messages and
 * notifications, and routes the user when a notification is opened. printBundle runs first for
 * every action and, as a side effect, parses the EXTRA JSON into the messageJPush field. The
 * notification-opened branch then reads that field, so the two must stay in this order. Any
 * exception during handling falls back to opening the main page.
 */
package com.syvotix.apps.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvotix.account.pkg.old.view.LoginActivity;
import com.syvotix.apps.activity.PreClassActivity;
import com.syvotix.apps.activity.vip.ClassToolsActivity;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.bean.VipUserIndex;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.bootstrapper.export.main.ApiBootstrapper;
import com.blankj.utilcode.util.ApiUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-" + "SyvotixKYX";

    String msgType;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts with no intent or no action are ignored before any bundle access.
        if (null == intent || null == intent.getAction()) {
            return;
        }
        try {
            // A broadcast without extras leaves bundle null, and the exception that follows is
            // handled by the catch below, which opens the main page.
            Bundle bundle = intent.getExtras();
            // Must run before the branches, because this call is what assigns messageJPush.
            String logs = printBundle(bundle);
            MyLogUtil.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + logs);
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // Kept in the static BaseApp.regid so other code can read the device's push id.
                BaseApp.regid = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                MyLogUtil.e(TAG, "[MyReceiver] 接收JiguangRegistration Id : " + BaseApp.regid);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                MyLogUtil.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);
                ToastUtil.showLongToastDebug(context, "[MyReceiver] 接收到推送下来的自定义消息");

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                MyLogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                ToastUtil.showLongToastDebug(context, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                ToastUtil.showLongToastDebug(context, "[MyReceiver] 用户点击打开了通知" + bundle);

                // A user id of 0 goes to the login screen instead of any target; NEW_TASK is
                // required because a receiver context is not an activity.
                if (Constants.Extra.getUId() == 0) {
                    Intent intent2 = new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                    return;
                }

                // messageJPush is only assigned when EXTRA held parseable JSON in printBundle.
                if (messageJPush != null) {
                    msgType = messageJPush.MsgType;

                    // A payload with a null or empty MsgType opens the main page.
                    if (TextUtils.isEmpty(msgType)) {
                        ApiUtils.getApi(ApiBootstrapper.class).startMainPage(context);
                        return;
                    }

                    // Types 1–3 and 6 start nothing, 4 and 5 open specific screens, and any other
                    // value opens the main page.
                    switch (msgType) {
                        case "1":
                        case "2":
                        case "3":
                            break;
                        case "4":
                            // Type 4 passes the payload's CLID to ClassToolsActivity under the key
                            // "Clid".
                            Intent intent1 = new Intent(context, ClassToolsActivity.class);
                            intent1.putExtra("Clid", messageJPush.CLID).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                            if (BaseApp.isDebug) {
                                ToastUtils.showLong("推送来的Clid：" + messageJPush.CLID);
                            }
                            break;
                        case "5":
                            // Type 5 adds to the received bundle, under "LID", a tutor bean built
                            // from TUID with fixed filler fields, then passes the whole bundle as
                            // the "bundle" extra.
                            bundle.putParcelable("LID", new VipUserIndex.RecommendTutorListBean(messageJPush.TUID, "", 0, "subjects", "scroe"));
                            context.startActivity(new Intent(context, PreClassActivity.class).putExtra("bundle", bundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            if (BaseApp.isDebug) {
                                ToastUtils.showLong("推送来的tuid：" + messageJPush.TUID);
                            }
                            break;
                        case "6":
                            break;
                        default:
                            ApiUtils.getApi(ApiBootstrapper.class).startMainPage(context);
                            break;
                    }

                } else {
                    ApiUtils.getApi(ApiBootstrapper.class).startMainPage(context);
                    if (BaseApp.isDebug) {
                        ToastUtil.showLongToastDebug(context, messageJPush + "为空！");
                    }
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                MyLogUtil.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Connection changes are only logged, defaulting to false when the extra is
                // absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                MyLogUtil.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
                if (BaseApp.isDebug) {
                }

            } else {
                MyLogUtil.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Any failure in the branches above still lands the user on the main page, with the
            // error logged and shown as a debug toast.
            ApiUtils.getApi(ApiBootstrapper.class).startMainPage(context);

            MyLogUtil.e(e);
            ToastUtil.showLongToastDebug(context, e.toString());
        }
    }

    // 打印所有的 intent extra 数据
    private String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key is read with its real type; getString on the int or boolean keys would give
        // null instead of the value.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA skips both logging and parsing, so messageJPush is not
                // assigned in this call.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    MyLogUtil.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Gson maps JSON fields by name, so {"MsgType":"4","CLID":"12"} yields type 4
                    // with CLID "12" and TUID 0.
                    messageJPush = new Gson().fromJson(bundle.getString("cn.jpush.android.EXTRA"), MessageJPush.class);
                    sb.append("\nkey:" + key + ", " + messageJPush);

                    if (BaseApp.isDebug) {
                    }
                } catch (Exception e) {
                    // Parse failures are logged and swallowed, leaving messageJPush unassigned in
                    // this call.
                    MyLogUtil.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Written by printBundle and read by the notification-opened branch of onReceive within the
     * same broadcast.
     */
    MessageJPush messageJPush;

    /**
     * 自定义处理推送过来的消息
     *
     * @param context {@link Context}
     * @param bundle  {@link Bundle}
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.MESSAGE");
        String body = bundle.getString("cn.jpush.android.EXTRA");

    }

    /**
     * Shape of the EXTRA JSON: MsgType chooses the target screen, CLID is used by type 4 and TUID
     * by type 5.
     */
    private class MessageJPush {
        public MessageJPush(String msgType, String clid, int tuid) {
            MsgType = msgType;
            CLID = clid;
            TUID = tuid;
        }

        String MsgType;
        String CLID;
        int TUID;

        @Override
        public String toString() {
            // This text is what printBundle appends to the logged extras.
            return "MessageJPush{" +
                    "MsgType='" + MsgType + '\'' +
                    ", CLID='" + CLID + '\'' +
                    ", TUID=" + TUID +
                    '}';
        }
    }
}
