/*
 * Receives the open-class home reply. OpenClass and VideoList are lists of wrappers that each hold
 * their own Data list, so their items sit two levels deep; banners and categories are flat lists.
 */
package com.syvotix.apps.model;

import java.util.List;

/**
 * Open-class home page: banners, categories, the coming open class and three video lists
 * (newest, hot, recommended).
 */
public class OpenCsHome {
    public List<BannerBean> Banner;
    public List<CategoryBean> Category;
    public List<OpenClassBean> OpenClass;
    public List<VideoListBean> VideoList;

    public static class BannerBean {
        public String AdImg;
        public String LinkUrl;
    }

    public static class CategoryBean {
        public int CatID;
        public String CatName;
        public String CoverImg;
    }

    public static class OpenClassBean {
        public List<DataBean> Data;

        public static class DataBean {
            public String PathImg;
        }
    }

    public static class VideoListBean {
        public List<DataBeanX> Data;

        public static class DataBeanX {
            /**
             * Numeric id of the video, kept apart from the display title and cover image.
             */
            public int VideoID;
            public String VideoTitle;
            public String VideoImg;
        }
    }
}
