package com.syvotix.apps.model;

/**
 * Reply of GetSMSCode: code "0" when the code was sent, "-1", "-3", "-7" or "-9" with a message
 * otherwise.
 */
public class Captcha {
    public String code;
    public String msg;
}
