package com.syvotix.apps.base;

import android.app.Application;
import android.content.Context;

import com.syvotix.account.pkg.ApiUserLifecycleImpl;
import com.syvotix.alipay.pkg.ApiAlipayImpl;
import com.syvotix.account.pkg.privacy.ApiUserPrivacyImpl;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.U_SP;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.bootstrapper.pkg.ApiBootstrapperImpl;
import com.syvotix.extralib.utlis.analysis.sensors.SensorsDataHelper;
import com.syvotix.extralib.utlis.analysis.umeng.ApiUmengAnalysisImpl;
import com.syvotix.web.pkg.ApiWebImpl;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ApiUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

/**
 * The Application: registers the module APIs, runs BaseAppProxy's startup work and watches every
 * created activity through BaseApp$1.
 */
public class BaseApp extends Application {
    public static Context context;
    public static String IP;
    public static String regid;
    /** Seconds the server clock is ahead of this device. */
    public static long TIME;
    public static int WXPAYFROM;
    public static boolean isDebug;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Utils.init(this);
        isDebug = AppUtils.isAppDebug();
        ApiUtils.register(ApiBootstrapperImpl.class);
        ApiUtils.register(ApiUserLifecycleImpl.class);
        ApiUtils.register(ApiUserPrivacyImpl.class);
        ApiUtils.register(ApiWebImpl.class);
        ApiUtils.register(ApiAlipayImpl.class);
        ApiUtils.register(com.syvotix.popupwindows.pkg.ApiPopupwindowsImpl.class);

        BaseAppProxy proxy = new BaseAppProxy(this);
        BaseAppProxy.avoidFinalizeTimeoutCrash();
        proxy.initSp();
        proxy.initUniversalImageLoader();
        SensorsDataHelper.getInstance().autoTrack(ConfigsForHttpretrofitSDK.resolveUrl(Constants.SENSORS_SERVER_URL), 1);
        ApiUmengAnalysisImpl.init(Constants.getChannel());
        proxy.initSyvotixSDKs();
        registerActivityLifecycleCallbacks(new BaseApp$1(this));
    }

    /** A test-only branch runs when it is switched on and the app is in test mode. */
    public static boolean canTest(boolean on) {
        return on && Constants.test;
    }

    public static boolean canTest() {
        return canTest(true);
    }

    public static String getIP() {
        return IP;
    }

    /** The package being booked from: U_SP "coid", which logout zeroes. */
    public static int getCoid() {
        return U_SP.getInt("coid");
    }

    public static void setCoid(int id) {
        U_SP.saveOrUpdateInt("coid", id);
    }

    public static void finishAllActivities() {
        ActivityUtils.finishAllActivities();
    }

    public static void finishAllActivity() {
        ActivityUtils.finishAllActivities();
    }
}
