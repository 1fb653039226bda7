package com.syvotix.apps.utils;

/**
 * The signed-in user as seen by the app module; the same store as
 * com.syvotix.extralib.utlis.account.UserUtils.
 */
public class UserUtils {

    public static boolean isLogin() {
        return com.syvotix.extralib.utlis.account.UserUtils.isLogin();
    }

    /**
     * The stored token including its "Bearer " prefix; "" when logged out.
     */
    public static String getToken() {
        return com.syvotix.extralib.utlis.account.UserUtils.getToken();
    }

    public static void resetUser() {
        com.syvotix.extralib.utlis.account.UserUtils.resetUser();
    }

    public static void setLoginType(int type) {
        com.syvotix.extralib.utlis.account.UserUtils.setLoginType(type);
    }

    public static int getWaiJiaoUIdNew() {
        return com.syvotix.extralib.utlis.account.UserUtils.getWaiJiaoUIdNew();
    }

    public static String getPwEncrypted20140101() {
        return com.syvotix.extralib.utlis.account.UserUtils.getPwEncrypted20140101();
    }
}
