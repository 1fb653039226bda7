package com.syvotix.apps.bean;

import java.io.Serializable;

/**
 * Share content of a banner or pop-up page, sent by the page's JavaScript or with a banner.
 */
public class BannerAndPopBean implements Serializable {
    public String ShareTitle;
    public String ShareContent;
    public String ShareLink;
    public String ShareLittleImage;
    public String ShareBigImage;
}
