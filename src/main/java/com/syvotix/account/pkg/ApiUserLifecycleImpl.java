/*
 * Opens the login screen in two ways. One path clears the current user and leaves login as the
 * only remaining screen. The other path keeps the back stack and passes an optional link and title
 * in the launch extras.
 */
package com.syvotix.account.pkg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvotix.account.export.userlife.ApiUserLifecycle;
import com.syvotix.account.pkg.old.view.LoginActivity;
import com.syvotix.apps.utils.UserUtils;
import com.blankj.utilcode.util.ActivityUtils;

public class ApiUserLifecycleImpl extends ApiUserLifecycle {

    @Override
    public boolean startLogin(Context context) {
        // The user is reset before the login page starts, and the method returns true on every
        // call.
        UserUtils.resetUser();
        startLoginActivity();

        return true;
    }

    @Override
    public void startLogin(Context context, String url, String title) {
        // A title is added only when a URL is present, so a title given without a URL is dropped.
        if (!TextUtils.isEmpty(url)) {
            Bundle data = new Bundle();
            data.putString("StartPageLinkUrl", url);
            if (!TextUtils.isEmpty(title)) {
                data.putString("StartPageTitle", title);
            }

            ActivityUtils.startActivity(data, LoginActivity.class);
        } else {
            ActivityUtils.startActivity(LoginActivity.class);
        }
    }

    private static void startLoginActivity() {
        // LoginActivity is started first; finishOtherActivities then closes every activity except
        // LoginActivity, so login ends up as the only screen.
        ActivityUtils.startActivity(LoginActivity.class);
        //移除其他界面
        ActivityUtils.finishOtherActivities(LoginActivity.class);
    }
}
