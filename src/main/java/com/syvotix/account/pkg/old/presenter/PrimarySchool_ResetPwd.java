package com.syvotix.account.pkg.old.presenter;

/**
 * Answer of UserBase_ForgetPassword. Its "data" carries nothing the app reads; success comes as
 * a message string or as no data.
 */
public class PrimarySchool_ResetPwd {

    public static class DataBean {
    }
}
