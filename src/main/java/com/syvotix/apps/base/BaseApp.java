/*
 * Starts the app: it publishes the context and debug flag in static fields, registers module API
 * implementations that other code fetches through ApiUtils.getApi, runs BaseAppProxy and analytics
 * setup, and finally installs a watcher on activity creation. For each created activity that is a
 * LifecycleOwner and not LoginActivity, the watcher subscribes to the "key_tokenInvalid" event for
 * that activity's lifetime. When such an event arrives it may show a relogin confirmation. It also
 * ends the process when a debugger is attached outside test mode. The remaining static helpers
 * wrap U_SP and ActivityUtils.
 */
package com.syvotix.apps.base;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Bundle;
import android.os.Debug;

import com.syvotix.account.pkg.ApiUserLifecycleImpl;
import com.syvotix.account.pkg.old.view.LoginActivity;
import com.syvotix.alipay.pkg.ApiAlipayImpl;
import com.syvotix.account.pkg.privacy.ApiUserPrivacyImpl;
import com.syvotix.apps.base.mvp.BaseP;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.apps.utils.U_SP;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.bootstrapper.pkg.ApiBootstrapperImpl;
import com.syvotix.common.config.ConfigsCommon;
import com.syvotix.extralib.utlis.analysis.sensors.SensorsDataHelper;
import com.syvotix.extralib.utlis.analysis.umeng.ApiUmengAnalysisImpl;
import com.syvotix.web.pkg.ApiWebImpl;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ApiUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * The Application: registers the module APIs, runs BaseAppProxy's startup work and watches every
 * created activity through ActivityCreatedWatcher.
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
        // Assigned before any other setup, so code run by the calls below can already read
        // BaseApp.context.
        context = this;
        Utils.init(this);
        isDebug = AppUtils.isAppDebug();
        // These registrations come before initSyvotixSDKs and the watcher, so later
        // ApiUtils.getApi lookups find them, such as the ApiUserLifecycle that BaseP.toLogin uses
        // to open the login page.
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
        // Registered last, so activities created during the steps above are not watched.
        registerActivityLifecycleCallbacks(new ActivityCreatedWatcher(this));
    }

    /** A test-only branch runs when it is switched on and the app is in test mode. */
    public static boolean canTest(boolean on) {
        // canTest(false) is always false; canTest() reduces to Constants.test.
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

    /**
     * Same effect as finishAllActivities.
     */
    public static void finishAllActivity() {
        ActivityUtils.finishAllActivities();
    }

    static class ActivityCreatedWatcher implements Application.ActivityLifecycleCallbacks {
        final BaseApp app;

        ActivityCreatedWatcher(final BaseApp baseApp) {
            this.app = baseApp;
        }

        /**
         * The toast call runs for every activity, including LoginActivity. The checks below skip
         * the login page itself, so a token-invalid event never asks for relogin while login is
         * already showing.
         */
        public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
            ToastUtil.showForTest("非正式包");
            if (!(activity instanceof LoginActivity)) {
                if (activity instanceof LifecycleOwner) {
                    // Each watched activity gets its own observer, bound to its lifecycle, so the
                    // observer goes away when that activity is destroyed.
                    LiveEventBus.get().with("key_tokenInvalid", String.class).observe((LifecycleOwner) activity, object -> {
                        if (com.syvotix.account.pkg.old.view.ConfigAccount.needAnswerTokeninvalid) {
                            // The dialog shows only when ConfigAccount.needAnswerTokeninvalid is
                            // set. Back and outside touches cannot close it, and the event text
                            // appears as test information only when
                            // ConfigsCommon.isOpenWhenDebug() is true. Confirming runs
                            // ReloginConfirmListener.
                            new XPopup.Builder(activity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asConfirm("重新登录", ConfigsCommon.isOpenWhenDebug() ? "测试信息：" + object : null, null, null, new ReloginConfirmListener(this), null, true).show();
                            LogUtils.e("token失效提示：" + object);
                        }
                    });
                    // Checked only for the non-login LifecycleOwner activities that reach this
                    // branch. With ConfigsCommon.isOpenWhenTest set, an attached debugger is left
                    // alone.
                    if (Debug.isDebuggerConnected()) {
                        if (!ConfigsCommon.isOpenWhenTest) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                }
            }
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        static class ReloginConfirmListener implements OnConfirmListener {
            final ActivityCreatedWatcher outer;

            ReloginConfirmListener(ActivityCreatedWatcher callbacks) {
                this.outer = callbacks;
            }

            /**
             * Opens login from the top activity, or from the application context when no activity
             * is on top.
             */
            public void onConfirm() {
                BaseP.toLogin();
            }
        }
    }
}
