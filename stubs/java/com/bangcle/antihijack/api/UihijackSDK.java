// Stand-in for the Bangcle anti-hijack SDK (com.bangcle.antihijack.api): keeps the settings it is given; no hardening runs here.
package com.bangcle.antihijack.api;

import android.app.Application;

public class UihijackSDK {

    private static Application sApplication;
    private static boolean sShowWarning;
    private static String sWarningText;

    public static void initailise(Application application, boolean showWarning, String warningText) {
        sApplication = application;
        sShowWarning = showWarning;
        sWarningText = warningText;
    }
}
