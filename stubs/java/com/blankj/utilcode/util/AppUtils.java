// Stand-in for AndroidUtilCode (com.blankj.utilcode) AppUtils: app facts from PackageManager and app exit.
package com.blankj.utilcode.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * exitApp finishes the tracked activities, then kills its own process. A missing version name
 * gives an empty string.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static void exitApp() {
        ActivityUtils.finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String getAppName() {
        PackageManager pm = Utils.getApp().getPackageManager();
        return pm.getApplicationLabel(Utils.getApp().getApplicationInfo()).toString();
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    public static String getAppVersionName() {
        try {
            String name = Utils.getApp().getPackageManager().getPackageInfo(getAppPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppDebug() {
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
