/*
 * Handles WeChat payment results. Both onCreate and onNewIntent pass the intent to the SDK, so a
 * result delivered to an already running instance still reaches onResp. For type 5 responses, -2
 * shows a cancellation toast and closes the activity. 0 shows a success toast, opens OrderActivity
 * when BaseApp.WXPAYFROM is 2, and closes. Any other code shows a dialog and leaves the activity
 * open.
 */
package com.syvotix.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.syvotix.apps.activity.OrderActivity;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.learnmaskone.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    /**
     * Holds the most recently created instance, set in onCreate.
     */
    public static WXPayEntryActivity WXPayActivity;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MyLogUtil.e("WXPayEntryActivity");
		WXPayActivity = this;

    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return the newest result rather than
		// the launching one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

	 	if(resp.getType() == 5){ // 微信支付的回调
            if(resp.errCode == -2){
            	ToastUtil.showLongToast(this, "取消支付");
            	finish();
            }else if(resp.errCode==0){
            	ToastUtil.showLongToast(this, "支付成功");
                // OrderActivity is started before finish, so it opens on top of whatever screen
                // lies beneath.
                if(BaseApp.WXPAYFROM == 2){
                    startActivity(new Intent(this,OrderActivity.class));
                }
                finish();
            }else{
            	 AlertDialog.Builder builder = new AlertDialog.Builder(this);
 				builder.setTitle("提示");
 				// The error text and code are joined into one argument, for example errStr "x"
 				// with errCode -1 becomes "x;code=-1", formatted into the string resource.
 				builder.setMessage(getString(R.string.pay_result_callback_msg, resp.errStr +";code=" + resp.errCode));
 				builder.show();
            }

		}
	}

	WXPayResultListener loadLisneter;

	public interface WXPayResultListener{
		public void WXPayListener(Object result);
	}

	public void setWXDataComplete(WXPayResultListener loadLisneter)
	{
		this.loadLisneter = loadLisneter;
	}
}
