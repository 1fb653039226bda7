/*
 * Public-field containers that group banner, category and video lists; the nested DataBean type is
 * also the element type of ListJsonQuestion in HomeDateBean and Homedata.
 */
package com.syvotix.apps.bean;

import java.util.List;

public class DubHome {

    public List<BannerListBean> BannerList;
    public List<CategoryListBean> CategoryList;
    public List<VideoListBean> VideoList;

    public static class BannerListBean {
        public String AdImgUrl;
        public String AdTitle;
        public String LinkUrl;
        public int id;
    }

    public static class CategoryListBean {
        public String CatName;
        public String CoverImg;
        public int CatID;
        public int Img;

        /**
         * This is the only constructor, and it sets only Img and CatName; CoverImg and CatID keep
         * 0 or null until they are assigned directly.
         */
        public CategoryListBean(int img, String catName) {
            Img = img;
            CatName = catName;
        }
    }

    public static class VideoListBean {
        public List<DataBean> Data;
        public String Name;

        public static class DataBean {
            public String CategoryName;
            /**
             * The count is held as text, unlike the int VideoID and IsNew.
             */
            public String DubbingCount;
            public String Name;
            public String VideoDesc;
            public int IsNew;
            public int VideoID;
            public String VideoImg;
            public String VideoOrdiImg;
            public String VideoTVImg;
            public String VideoTitle;
            public String VideoTitleEnglish;
        }
    }
}
