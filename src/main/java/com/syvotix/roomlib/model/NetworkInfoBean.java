package com.syvotix.roomlib.model;

/**
 * Reply of NetworkInfo; its content is not read.
 */
public class NetworkInfoBean {
}
