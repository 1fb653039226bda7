/*
 * Serializable record for one banner; the constructor sets only five fields, so BID, AdAssType and
 * AdAssID stay 0 or null until they are assigned.
 */
package com.syvotix.apps.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
    public int BannerIsShare ;
    public BannerAndPopBean ButtonInfo ;
    public String AdImg, AdTitle, LinkUrl, AdAssID;
    public int BID, AdAssType;
    public BannerBean(String adImg, String adTitle, String linkUrl, int bannerIsShare, BannerAndPopBean buttonInfo) {
        this.AdImg = adImg;
        this.AdTitle = adTitle;
        this.LinkUrl = linkUrl;
        this.BannerIsShare = bannerIsShare;
        this.ButtonInfo = buttonInfo;
    }
}
