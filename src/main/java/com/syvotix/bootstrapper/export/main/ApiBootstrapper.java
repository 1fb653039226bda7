/*
 * Declares the ApiUtils service contract that decides where to go after the welcome screen and
 * opens the main page.
 */
package com.syvotix.bootstrapper.export.main;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ApiUtils;

public abstract class ApiBootstrapper extends ApiUtils.BaseApi {
    public abstract void afterWelcome(Activity activity);
    public abstract boolean startMainPage(Context context);
}
