package com.syvotix.apps.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay order reply (GetAppABeanWXPayUrl): the fields of WeChat's pay request.
 */
public class PaySignBean {

    public static class DataBean {
        public String appid;
        public String partnerid;
        /** The order. */
        public String prepayid;
        @SerializedName("package")
        public String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
