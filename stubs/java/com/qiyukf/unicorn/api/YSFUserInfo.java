// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api) YSFUserInfo.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** JSON array of user fields. */
    public String data;
}
