package com.syvotix.apps.bean;

/**
 * Share request of a web page's fixed share template (JavaScript ShareChannel): the same share
 * fields as BannerAndPopBean.
 */
public class ShardImageBean {
    public String ShareTitle;
    public String ShareContent;
    public String ShareLink;
    public String ShareBigImage;
}
