/*
 * Static pass-throughs to Umeng's MobclickAgent for counted and valued events, page timing,
 * session resume and pause, and profile sign-in and sign-out. Valued events with a single label or
 * type/content pair are wrapped into a one-entry map and sent through onEventValue. Page timing
 * skips three activities, matched by name substring.
 */
package com.syvotix.extralib.utlis.analysis.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计
 */

public class MobclickAgentEventImpl {

    public static final String VP = "VP";
    public static final String FP = "FP";

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context pContext, String eventId, String page) {
        MobclickAgent.onEvent(pContext, eventId, page);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void onEvent(Context context, String eventId, String label, int eventValue) {
        Map<String, String> map = new HashMap<>();
        // The map key is the event id itself: onEvent(ctx, "share", "wechat", 3) sends {share:
        // wechat} with value 3.
        map.put(eventId, label);
        onEventValue(context, eventId, map, eventValue);
    }

    //通过数值形式统计事件
    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        MobclickAgent.onEventValue(context, eventId, map, value);
    }

    /**
     * 记录用户在页面中停留的时间
     * @param pageName:目标Activity页面
     */
    public static void onPageStart(String pageName) {
        //这些页面不在此统计
        if(pageName.contains("MainActivity") || pageName.contains("CoursesDetailActivity")
                || pageName.contains("MyA_BeanActivity")) {
            return;
        }
        // Reached only for names outside the skipped list. onPageEnd keeps the same list, so every
        // page started here is also ended. A null pageName throws NullPointerException from
        // contains.
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        if(pageName.contains("MainActivity") || pageName.contains("CoursesDetailActivity") ||
                pageName.contains("MyA_BeanActivity")) {
            return;
        }
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onProfileSignIn(String ID) {
        MobclickAgent.onProfileSignIn(ID);
    }

    public static void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    //通过数值形式统计事件带标签
    public static void onEventValue(Context pContext, String eventId, String type, String content, int value) {
        Map<String, String> map = new HashMap<>();
        // The key is type and the value is content: type "level" with content "3" gives {level:
        // 3}, sent with the given value.
        map.put(type, content);
        onEventValue(pContext, eventId, map, value);
    }

}
