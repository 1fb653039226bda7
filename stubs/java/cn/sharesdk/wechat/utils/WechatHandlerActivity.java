// Stand-in for ShareSDK's WeChat helper (cn.sharesdk.wechat.utils) WechatHandlerActivity: passes WeChat's app-message requests in the launch intent to the two hooks.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    /** Command types of the WeChat SDK intent extra "_wxapi_command_type". */
    private static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    private static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) return;
        int type = intent.getIntExtra("_wxapi_command_type", 0);
        if (type == COMMAND_GETMESSAGE_FROM_WX) {
            onGetMessageFromWXReq(new WXMediaMessage());
        } else if (type == COMMAND_SHOWMESSAGE_FROM_WX) {
            onShowMessageFromWXReq(new WXMediaMessage(new WXAppExtendObject(intent.getStringExtra("_wxappextendobject_extInfo"))));
        }
    }

    /** WeChat asks the app for content to send. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat asks the app to show a message it carries. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
