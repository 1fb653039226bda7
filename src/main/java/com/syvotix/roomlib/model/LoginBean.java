package com.syvotix.roomlib.model;

/**
 * Reply of the monitoring login.
 */
public class LoginBean {
    public int UID;
    public String Token;
}
