// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api) Unicorn: keeps the user info the app hands over; there is no Qiyu service here.
package com.qiyukf.unicorn.api;

public class Unicorn {

    private static YSFUserInfo sUserInfo;

    public static boolean setUserInfo(YSFUserInfo userInfo) {
        sUserInfo = userInfo;
        return true;
    }

    public static YSFUserInfo getUserInfo() {
        return sUserInfo;
    }
}
