package com.syvotix.account.export.userlife;

/**
 * The "data" of the login / fast-login answer (UserBase_PassWordLogin, SuperApp_Login_Fast).
 */
public class LoginBean {

    public int UID;
    /** 0 = existing user, otherwise a user registered by this login. */
    private int UserType;
    private String UserName;
    private String UserPic;
    private String UserToken;
    /** 1 = VIP. */
    private int IsVip;

    public int getUserType() {
        return UserType;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserPic() {
        return UserPic;
    }

    public String getUserToken() {
        return UserToken;
    }

    public int getIsVip() {
        return IsVip;
    }
}
