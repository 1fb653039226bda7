package com.syvotix.extralib.utlis.analysis;

import android.content.Context;

import com.syvotix.extralib.utlis.analysis.sensors.SensorsDataHelper;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends analytics events to Sensors and Umeng.
 */
public class AnalysisUtils {

    private static final AnalysisUtils INSTANCE = new AnalysisUtils();

    public static AnalysisUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Tracks eventName with params on Sensors and on Umeng (values as strings there).
     *
     * @param context null means the application context
     */
    public void addAnalysisEvent(Context context, String eventName, Map<String, ?> params) {
        SensorsDataHelper.getInstance().trackCustom(eventName, new HashMap<String, Object>(params));
        Map<String, String> umengParams = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            umengParams.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        MobclickAgentEventImpl.onEvent(context != null ? context : Utils.getApp(), eventName, umengParams);
    }

    /**
     * A click on a distribution (referral) entrance.
     *
     * @param position 1 = home page floating button, 2 = personal center
     * @param title    the entrance's ad title
     */
    public void analysisDistributionEntrance(int position, String title) {
        Map<String, Object> params = new HashMap<>();
        params.put("entrance_position", position == 1 ? "首页" : "个人中心");
        params.put("entrance_title", title);
        SensorsDataHelper.getInstance().trackCustom("DistributionEntrance", params);
    }
}
