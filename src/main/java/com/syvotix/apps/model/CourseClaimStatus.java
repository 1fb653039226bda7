package com.syvotix.apps.model;

/**
 * Reply of GetReceiveCurri: status 1 when the course was already claimed.
 */
public class CourseClaimStatus {
    public int status;
}
