package com.syvotix.roomlib.model;

/**
 * Reply of KyxAppSynchronousData (phone registration for an open class): status -1 on failure,
 * uc_uid the user id created for the phone (0 when none).
 */
public class ThirdToWaijiaowang {
    public int status;
    public int uc_uid;
}
