package com.syvotix.apps.bean;

/**
 * Reply of IsABeanSignInToday: Status 0 when the user has not signed in today.
 */
public class SignBean {
    public int Status;
}
