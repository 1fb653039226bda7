/*
 * Implements that contract: after the welcome screen a logged-out user goes to the login flow of
 * ApiUserLifecycle, and a logged-in user goes to MainFragment.
 */
package com.syvotix.bootstrapper.pkg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvotix.account.export.userlife.ApiUserLifecycle;
import com.syvotix.apps.base.MainFragment;
import com.syvotix.apps.utils.UserUtils;
import com.syvotix.bootstrapper.export.main.ApiBootstrapper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ApiUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;

public class ApiBootstrapperImpl extends ApiBootstrapper {
    @Override
    public void afterWelcome(Activity activity) {
        if(!UserUtils.isLogin()) {
            ApiUtils.getApi(ApiUserLifecycle.class).startLogin(activity);
        } else {
            startMainPage(activity);
        }
    }

    @Override
    public boolean startMainPage(Context context) {
        // A null context falls back to the application context. NEW_TASK is set because that
        // context may not be an activity. CLEAR_TOP and finishOtherActivities then leave
        // MainFragment alone on the stack.
        Intent intent=new Intent(context==null?Utils.getApp():context,MainFragment.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityUtils.startActivity(intent);
        ActivityUtils.finishOtherActivities(MainFragment.class);
        // Logs at error level with the current process name, so each navigation to the main page
        // shows up in the log.
        LogUtils.e("\u53bb \u4e3b\u9875\uff0c\u8fdb\u7a0b\u540d\uff1a"+ ProcessUtils.getCurrentProcessName());
        return true;
    }
}
