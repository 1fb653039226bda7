package com.syvotix.apps.base;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.os.Debug;

import com.syvotix.account.pkg.old.view.LoginActivity;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.common.config.ConfigsCommon;
import com.blankj.utilcode.util.LogUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;

/**
 * Only onActivityCreated does any work; every other lifecycle callback is empty.
 */
class BaseApp$1 implements Application.ActivityLifecycleCallbacks {
    final BaseApp app;

    BaseApp$1(final BaseApp baseApp) {
        this.app = baseApp;
    }

    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        ToastUtil.showForTest("非正式包");
        // LoginActivity gets neither the token-invalid observer nor the debugger check.
        if (!(activity instanceof LoginActivity)) {
            if (activity instanceof LifecycleOwner) {
                // The observer is tied to this activity's lifecycle, so it ends when the activity
                // is destroyed; each live non-login activity holds its own.
                LiveEventBus.get().with("key_tokenInvalid", String.class).observe((LifecycleOwner) activity, object -> {
                    if (com.syvotix.account.pkg.old.view.ConfigAccount.needAnswerTokeninvalid) {
                        // Back press and outside touch cannot close it; the event payload is shown
                        // as content only when isOpenWhenDebug() is true.
                        new XPopup.Builder(activity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asConfirm("重新登录", ConfigsCommon.isOpenWhenDebug() ? "测试信息：" + object : null, null, null, new BaseApp$1$1(this), null, true).show();
                        LogUtils.e("token失效提示：" + object);
                    }
                });
                // With a debugger attached and isOpenWhenTest false, the process kills itself as
                // the activity is created.
                if (Debug.isDebuggerConnected()) {
                    boolean isOnline = ConfigsCommon.isOpenWhenTest;
                    if (!isOnline) {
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
}
