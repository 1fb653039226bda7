/*
 * Holds two records, Float and Suspension, whose field lists are identical but whose nested types
 * are separate, so code written for one type does not accept the other.
 */
package com.syvotix.apps.bean;

public class FloatActivityData {
    public FloatBean Float ;
    public SuspensionBean Suspension ;

    public static class SuspensionBean {
        public int BannerIsShare ;
        public ButtonInfoBean ButtonInfo ;
        public int AdAssType ;
        public String AdTitle ;
        public String BID ;
        public String AdImg ;
        public String LinkUrl ;

        /**
         * The class has no fields, so any button details in the source data are not kept.
         */
        public static class ButtonInfoBean {
        }
    }

    public static class FloatBean {
        public int BannerIsShare ;
        public ButtonInfoBean ButtonInfo ;
        public int AdAssType ;
        public String AdTitle ;
        public String BID ;
        public String AdImg ;
        public String LinkUrl ;

        public static class ButtonInfoBean {
        }
    }
}
