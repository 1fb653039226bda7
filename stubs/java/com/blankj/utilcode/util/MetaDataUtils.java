// Stand-in for AndroidUtilCode (com.blankj.utilcode) MetaDataUtils: <meta-data> of the application.
package com.blankj.utilcode.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class MetaDataUtils {

    private MetaDataUtils() {
    }

    /** The value as a string, or "" when the manifest has no such key. */
    public static String getMetaDataInApp(String key) {
        try {
            ApplicationInfo ai = Utils.getApp().getPackageManager()
                    .getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData == null || !ai.metaData.containsKey(key)) return "";
            return String.valueOf(ai.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
