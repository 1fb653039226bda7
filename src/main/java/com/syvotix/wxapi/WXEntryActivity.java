/*
 * Receives WeChat SDK callbacks for this package. onCreate passes the launching intent to the
 * WeChat API, which calls back onReq, onResp or the message hooks. A successful login response
 * passes its authorization code to the static WeChatLoginAuth listener, which must be registered
 * beforehand through setWeChatLoginAuth. Denied or cancelled authorization shows a toast instead.
 */
package com.syvotix.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * @类名称：WXEntryActivity
 * @描述：微信回调界面
 */
public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler{

    IWXAPI api;
    @Deprecated
    public static WXEntryActivity wXEntryActivity;

    // Static, as WeChat answers through a new instance of this activity.
    static WeChatLoginAuth weChatlistener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the intent WeChat started this activity with and dispatches it to
        // this handler's callbacks.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage message) {
        if (message != null) {
            // Uses the package's launcher intent, so a message from WeChat brings the app's entry
            // activity forward.
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(
                    getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage message) {
        if (message != null && message.mediaObject != null
                && (message.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) message.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any other error code matches no case and is ignored without feedback.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.showToast(getApplicationContext(), "取消授权");
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The cast to SendAuth.Resp below depends on this type check; other successful
                // response types do nothing.
                if (resp.getType() == 1) { // 登录授权的回调
                    wXEntryActivity = this;
                    MyLogUtil.e("weChatlistener1");
                    String code = ((SendAuth.Resp) resp).code;

                    // 把授权code交给登录回调
                    if (null != weChatlistener)
                    {
                        weChatlistener.weChatLoginlistener(code);
                        MyLogUtil.e("weChatlistener2");
                    }
                }
                break;
        }
    }

    public interface WeChatLoginAuth {
        public void weChatLoginlistener(String code);
    }

    public void setWeChatLoginAuth(WeChatLoginAuth auth)
    {
        // Writes the static field, so a listener set through any instance is seen by the new
        // instance that receives the response; it stays until replaced.
        this.weChatlistener = auth;
    }
}
