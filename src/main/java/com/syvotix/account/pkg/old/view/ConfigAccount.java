package com.syvotix.account.pkg.old.view;

/**
 * Settings of the account module.
 */
public class ConfigAccount {

    /**
     * Whether a "token invalid" event from the http layer opens the "重新登录" popup (read by
     * BaseApp.ActivityCreatedWatcher). The login presenters set it once a new token is stored.
     */
    public static boolean needAnswerTokeninvalid;
}
