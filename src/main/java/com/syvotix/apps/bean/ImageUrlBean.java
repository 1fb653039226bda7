/*
 * Holds one URL string in a public field, null until assigned.
 */
package com.syvotix.apps.bean;

public class ImageUrlBean {
    public String url;
}
