/*
 * Pairs a list of DubHome video entries with a list of title, cover URL and video URL entries.
 */
package com.syvotix.apps.bean;

import java.util.List;

public class HomeDateBean {
    public List<DubHome.VideoListBean.DataBean> ListJsonQuestion ;

    public List<CoffeeShowList> CoffeeShowList ;

    public static class CoffeeShowList{
        public String MainTitle ;//": "面试",
        public String CoverUrl ;
        public String VideoUrl ;
    }

}
