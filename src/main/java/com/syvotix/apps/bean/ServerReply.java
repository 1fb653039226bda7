package com.syvotix.apps.bean;

/**
 * Generic server reply: a result code in data (or code), a message and an optional Url.
 */
public class ServerReply {
    public int data;
    public String code;
    public String msg;
    public String Url;
}
