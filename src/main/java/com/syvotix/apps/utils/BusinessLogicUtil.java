package com.syvotix.apps.utils;

import com.blankj.utilcode.util.SPUtils;

public class BusinessLogicUtil {

    /**
     * Notes that this user has just registered, so the user-info setup may be offered
     * (SPUtils default file, key "first_register").
     */
    public static void setFirstRegister() {
        SPUtils.getInstance().put("first_register", true);
    }
}
