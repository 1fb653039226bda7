/*
 * Turns on Umeng's capture of uncaught exceptions when ConfigsCommon.isOpenWhenDebug() is false,
 * and turns it off when it is true.
 */
package com.syvotix.extralib.utlis.analysis.umeng;

import com.syvotix.common.config.ConfigsCommon;
import com.umeng.analytics.MobclickAgent;

/**
 * 友盟规范化实现
 */

public class ApiUmengAnalysisImpl{

    public static void init(String channel) {
        setUmengAnalytics();
    }

    private static void setUmengAnalytics() {
        MobclickAgent.setCatchUncaughtExceptions(!ConfigsCommon.isOpenWhenDebug());
    }

}
