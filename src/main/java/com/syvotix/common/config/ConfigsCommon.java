package com.syvotix.common.config;

import com.blankj.utilcode.util.AppUtils;

/**
 * Switches shared by all modules. Test mode is set at startup from AppUtils.isAppDebug() and can be
 * changed by the hidden environment switch.
 */
public class ConfigsCommon {

    /**
     * True while the app runs in test mode (test hosts, logs, test toasts).
     */
    public static boolean isOpenWhenTest;

    public static void setTestMode(boolean testMode) {
        isOpenWhenTest = testMode;
    }

    /**
     * True only for test mode on a debuggable build; used for checks that should fail loudly
     * during development.
     */
    public static boolean isOpenWhenDebug() {
        return isOpenWhenTest && AppUtils.isAppDebug();
    }
}
