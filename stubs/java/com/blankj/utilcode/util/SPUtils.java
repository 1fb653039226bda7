// Stand-in for AndroidUtilCode (com.blankj.utilcode) SPUtils: SharedPreferences by file name.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;


/**
 * Each getInstance call wraps the named file in a new SPUtils, whereas the library caches one
 * instance per file name; writes use apply unless isCommit is true.
 */
public final class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(String spName, int mode) {
        sp = Utils.getApp().getSharedPreferences(spName, mode);
    }

    public static SPUtils getInstance() {
        return getInstance("", Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    /** A blank name means the default file "spUtils". */
    public static synchronized SPUtils getInstance(String spName, int mode) {
        if (TextUtils.isEmpty(spName) || spName.trim().isEmpty()) spName = "spUtils";
        return new SPUtils(spName, mode);
    }

    public void put(String key, String value) {
        put(key, value, false);
    }

    public void put(String key, String value, boolean isCommit) {
        finish(sp.edit().putString(key, value), isCommit);
    }

    public void put(String key, int value) {
        finish(sp.edit().putInt(key, value), false);
    }

    public void put(String key, long value) {
        finish(sp.edit().putLong(key, value), false);
    }

    public void put(String key, float value) {
        finish(sp.edit().putFloat(key, value), false);
    }

    public void put(String key, boolean value) {
        put(key, value, false);
    }

    public void put(String key, boolean value, boolean isCommit) {
        finish(sp.edit().putBoolean(key, value), isCommit);
    }

    /** "" for a missing key. */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    /** -1 for a missing key. */
    public int getInt(String key) {
        return sp.getInt(key, -1);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    private static void finish(SharedPreferences.Editor editor, boolean isCommit) {
        if (isCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
