/*
 * Nests the data of one pop-up advertisement. DataBean holds its id, type, title, image and link,
 * the button choice and the close type. ButtonInfoBean holds the button names and the share texts.
 * Both nested types are plain holders whose constructors copy their arguments unchanged, in
 * declaration order.
 */
package com.syvotix.apps.bean;

/**
 * Home pop-up advertisement.
 */
public class GetPopBanner {

    public static class DataBean {
        public int BID;
        public int BType;
        public String BTitle;
        public String Image_Url;
        public String Link_Url;
        /**
         * Which buttons the pop-up shows, see HomePushDialog.
         */
        public int OpenButtonType;
        /**
         * Reported to the server when the pop-up is closed with its close button.
         */
        public int CloseType;
        /**
         * Null when the constructor was given null, so code that reads the button names must check
         * it first.
         */
        public ButtonInfoBean ButtonInfo;

        /**
         * Every argument is stored as given: nothing is checked or given a default, and empty or
         * null URLs pass through.
         */
        public DataBean(int BID, int BType, String BTitle, String image_Url, String link_Url,
                        int openButtonType, int closeType, ButtonInfoBean buttonInfo) {
            this.BID = BID;
            this.BType = BType;
            this.BTitle = BTitle;
            Image_Url = image_Url;
            Link_Url = link_Url;
            OpenButtonType = openButtonType;
            CloseType = closeType;
            ButtonInfo = buttonInfo;
        }

        /**
         * Holds the open and share button names and the share title, content, link and two images;
         * any of them may be null.
         */
        public static class ButtonInfoBean {
            public String OpenButtonAName;
            public String ShareButtonName;
            public String ShareContent;
            public String ShareLink;
            public String ShareLittleImage;
            public String ShareBigImage;
            public String ShareTitle;

            public ButtonInfoBean(String openButtonAName, String shareButtonName, String shareContent, String shareLink,
                                  String shareLittleImage, String shareBigImage, String shareTitle) {
                OpenButtonAName = openButtonAName;
                ShareButtonName = shareButtonName;
                ShareContent = shareContent;
                ShareLink = shareLink;
                ShareLittleImage = shareLittleImage;
                ShareBigImage = shareBigImage;
                ShareTitle = shareTitle;
            }
        }
    }
}
