package com.syvotix.apps.model;

/**
 * Reply of GetReceiveCurri: status 1 when the course was already claimed.
 */
public class StatuGetC {
    public int status;
}
