package com.syvotix.apps.bean;

/**
 * Reply of the profile update: code 0 on success, otherwise msg tells why.
 */
public class PrimarySchool_V_3_2_UpdateUserInfo {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
