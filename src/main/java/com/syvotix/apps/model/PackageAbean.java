package com.syvotix.apps.model;

import java.util.List;

/**
 * A-bean packages for sale.
 */
public class PackageAbean {
    public List<CourseListBean> CourseList;

    public static class CourseListBean {
        public int id;
        /**
         * Amount, e.g. "100A豆".
         */
        public String titie;
        /**
         * Price with a leading currency sign, e.g. "¥30".
         */
        public String price;
    }
}
