package com.syvotix.apps.bean;

/**
 * WeChat pay order reply (GetAppABeanWXPayUrl). No field of it is read yet.
 */
public class PaySignBean {

    public static class DataBean {
    }
}
