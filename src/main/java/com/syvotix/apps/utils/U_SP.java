package com.syvotix.apps.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's general SharedPreferences, handed in at startup by BaseAppProxy.initSp (the file
 * named "").
 */
public class U_SP {

    private static final String KEY_DAY = "request_day";

    private static SharedPreferences sp;

    public static void initSP(SharedPreferences preferences) {
        sp = preferences;
    }

    private static SharedPreferences sp() {
        if (sp == null) {
            sp = Utils.getApp().getSharedPreferences("", Context.MODE_PRIVATE);
        }
        return sp;
    }

    public static void saveOrUpdateInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    /**
     * Marks today as done (see {@link #overOneday()}).
     */
    public static void save2day() {
        sp().edit().putString(KEY_DAY, today()).apply();
    }

    /**
     * True unless {@link #save2day()} ran today.
     */
    public static boolean overOneday() {
        return !today().equals(sp().getString(KEY_DAY, ""));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
