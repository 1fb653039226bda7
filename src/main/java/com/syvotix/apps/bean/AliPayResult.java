/*
 * Nests DataBean, whose only field SignEncode has a getter but no setter or constructor.
 */
package com.syvotix.apps.bean;

public class AliPayResult {

    public static class DataBean {
        private String SignEncode;

        public String getSignEncode() {
            return SignEncode;
        }
    }
}
