package com.syvotix.apps.bean;

/**
 * Activity switch reply: the floating entrance on the home page (Suspension) and the entrance in
 * the personal center (PersonalCenter). Either may be missing.
 */
public class ActivityData {
    public SuspensionBean Suspension;
    public SuspensionBean PersonalCenter;

    public static class SuspensionBean {
        public String AdImg;
        public String AdTitle;
        public String LinkUrl;
        public int BannerIsShare;
        public BannerAndPopBean ButtonInfo;

        public BannerBean toBannerBean() {
            return new BannerBean(AdImg, AdTitle, LinkUrl, BannerIsShare, ButtonInfo);
        }
    }
}
