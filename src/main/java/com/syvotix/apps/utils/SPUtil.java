/*
 * Wraps one named SharedPreferences file of the application context for int and boolean values.
 */
package com.syvotix.apps.utils;

import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * A SharedPreferences file of the app.
 */
public class SPUtil {

    private final SharedPreferences sp;

    private SPUtil(SharedPreferences sp) {
        this.sp = sp;
    }

    /**
     * @param mode Context.MODE_PRIVATE
     */
    public static SPUtil getSpUtil(String name, int mode) {
        return new SPUtil(Utils.getApp().getSharedPreferences(name, mode));
    }

    public void putSPValue(String key, boolean value) {
        // apply() saves in the background; a read right after already sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    public void putSPValue(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * A key stored as a boolean makes getInt throw ClassCastException.
     */
    public int getSPValue(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}
