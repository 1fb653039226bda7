// Stand-in for AndroidUtilCode (com.blankj.utilcode) SPStaticUtils: static access to the default SPUtils file.
package com.blankj.utilcode.util;

public final class SPStaticUtils {

    private SPStaticUtils() {
    }

    public static void put(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public static void put(String key, String value, boolean isCommit) {
        SPUtils.getInstance().put(key, value, isCommit);
    }

    public static String getString(String key) {
        return SPUtils.getInstance().getString(key);
    }
}
