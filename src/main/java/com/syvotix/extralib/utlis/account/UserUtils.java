package com.syvotix.extralib.utlis.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.common.util.DesUtil;
import com.blankj.utilcode.util.Utils;

/**
 * The signed-in user, kept in the SharedPreferences file "user_info" (the file the login
 * presenters and the logout dialogs also write directly). Keys:
 * <pre>
 * uid               int     app user id (APPUID), 0 = none
 * Uc_Uid            int     waijiao user id (UID of the classroom system), 0 = none
 * uname             String  nick name
 * upic              String  avatar url
 * isVip             int     1 = VIP
 * u_pw20140101      String  password, DesUtil.encipher20140101
 * u_pw              String  password, DesUtil.encipher20170407
 * login_type        int     how the user logged in (1 = phone + SMS code)
 * login_time        long    written by the login presenters
 * u_email           String  login phone, written by the login presenters
 * need_agree_dialog boolean the agreement dialog is still needed (default true)
 * </pre>
 * The token lives in ConfigsForHttpretrofitSDK; a stored token means logged in unless uid is 0.
 * com.syvotix.apps.utils.UserUtils and Constants.Extra read and write through this class.
 */
public class UserUtils {

    private static final String SP_NAME = "user_info";
    private static final String KEY_UID = "uid";
    private static final String KEY_WAIJIAO_UID = "Uc_Uid";
    private static final String KEY_NAME = "uname";
    private static final String KEY_PIC = "upic";
    private static final String KEY_VIP = "isVip";
    private static final String KEY_PW_20140101 = "u_pw20140101";
    private static final String KEY_PW_20170407 = "u_pw";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_LOGIN_TIME = "login_time";
    private static final String KEY_EMAIL = "u_email";
    private static final String KEY_NEED_AGREE_DIALOG = "need_agree_dialog";

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setToken(String token) {
        ConfigsForHttpretrofitSDK.setToken(token);
    }

    public static String getToken() {
        return ConfigsForHttpretrofitSDK.getToken();
    }

    /**
     * A stored token and no uid set to 0, as the logout does (a uid not fetched yet is absent).
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken()) && sp().getInt(KEY_UID, -1) != 0;
    }

    /**
     * Forgets the user: token and every user key above except need_agree_dialog.
     */
    public static void resetUser() {
        setToken("");
        sp().edit()
                .remove(KEY_UID)
                .remove(KEY_WAIJIAO_UID)
                .remove(KEY_NAME)
                .remove(KEY_PIC)
                .remove(KEY_VIP)
                .remove(KEY_PW_20140101)
                .remove(KEY_PW_20170407)
                .remove(KEY_LOGIN_TYPE)
                .remove(KEY_LOGIN_TIME)
                .remove(KEY_EMAIL)
                .apply();
    }

    public static void setUIdNew(int uid) {
        sp().edit().putInt(KEY_UID, uid).apply();
    }

    public static int getUIdNew() {
        return sp().getInt(KEY_UID, 0);
    }

    public static void setWaiJiaoUIdNew(int uid) {
        sp().edit().putInt(KEY_WAIJIAO_UID, uid).apply();
    }

    public static int getWaiJiaoUIdNew() {
        return sp().getInt(KEY_WAIJIAO_UID, 0);
    }

    public static void setName(String name) {
        sp().edit().putString(KEY_NAME, name).apply();
    }

    public static String getName() {
        return sp().getString(KEY_NAME, "");
    }

    public static void setPic(String pic) {
        sp().edit().putString(KEY_PIC, pic).apply();
    }

    public static String getPic() {
        return sp().getString(KEY_PIC, "");
    }

    public static void setVip(int isVip) {
        sp().edit().putInt(KEY_VIP, isVip).apply();
    }

    public static boolean isVip() {
        return sp().getInt(KEY_VIP, 0) == 1;
    }

    public static void setLoginType(int type) {
        sp().edit().putInt(KEY_LOGIN_TYPE, type).apply();
    }

    /**
     * @param password the plain password
     */
    public static void savePwEncrypted20140101(String password) {
        sp().edit().putString(KEY_PW_20140101, DesUtil.encipher20140101(password)).apply();
    }

    /**
     * @param password the plain password
     */
    public static void savePwEncrypted20170407(String password) {
        sp().edit().putString(KEY_PW_20170407, DesUtil.encipher20170407(password)).apply();
    }

    public static String getPwEncrypted20140101() {
        return sp().getString(KEY_PW_20140101, "");
    }

    /**
     * Whether the user agreement dialog must still be shown; true until the user agreed.
     */
    public static boolean needAgreeDialog() {
        return sp().getBoolean(KEY_NEED_AGREE_DIALOG, true);
    }

    public static void needAgreeDialog(boolean need) {
        sp().edit().putBoolean(KEY_NEED_AGREE_DIALOG, need).apply();
    }
}
