package com.syvotix.extralib;

import com.blankj.utilcode.util.MetaDataUtils;

/**
 * Hosts and channel for the library modules; com.syvotix.apps.utils.Constants inherits the hosts,
 * so both read the same values.
 */
public class Constants {

    public static String SYVOTIX_IES = "https://main.school.example";
    public static String SYVOTIX_www = "https://www.school.example";
    public static String SYVOTIX_m = "https://m.school.example";

    /**
     * The distribution channel: the manifest meta-data "UMENG_CHANNEL", "" when the manifest has
     * none.
     */
    public static String getChannel() {
        return MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL");
    }
}
