/*
 * Wraps the Sensors Data analytics SDK behind a lazily created singleton. autoTrack must run
 * first: it stores and checks the app type, starts the SDK in the main process, registers
 * Platform_type and use_name as properties sent with every event, and builds the query strings
 * that getSensorsAnalysis adds to web page URLs. The other methods forward events, timers, user
 * profile changes, login binding and WebView links to SensorsDataAPI.sharedInstance(), copying Map
 * arguments into a JSONObject where the SDK takes JSON. In test builds
 * (ConfigsCommon.isOpenWhenTest) it also flushes on first creation, logs the anonymous id and
 * throws when the app type does not match the package name.
 */
package com.syvotix.extralib.utlis.analysis.sensors;

import android.text.TextUtils;
import android.webkit.WebView;

import com.syvotix.common.config.ConfigsCommon;
import com.syvotix.extralib.Constants;
import com.syvotix.extralib.utlis.account.UserUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sensors数据分析辅助类
 */

public class SensorsDataHelper {

    /** key：获取在AndroidManifest中配置的神策的渠道值*/
    private static final String key_meta_sensorsdata_custom = "SENSORSDATACUSTOM";

    /**webView页面url后追加的多维信息*/
    public static String kvForSensorsAnalysis;//url后面带问号且不以问号结尾
    /**
     * Like the static field above, this field and the next are filled only by autoTrack and stay
     * null until it runs.
     */
    private String kvForSensorsAnalysis_Question;//url后面不带问号
    private String kvForSensorsAnalysis_null;//url以问号结尾

    private static SensorsDataHelper instance;
    /**
     * Empty and never reassigned in this class, so names passed to track, trackCustom,
     * trackTimerStart, trackTimerEnd and the Set form of listAppend reach the SDK unchanged.
     */
    private String SUFFIX = "";
    /**当前的神策应用类型*/
    private int SensorsAppName;
    /**
     * Re-runs the package check on each read. Before autoTrack the field is 0, so in a test build
     * a read from a .talkshow or .learn package throws.
     */
    public int getSensorsAppName() {
        checkSensorsAppName(SensorsAppName);
        return SensorsAppName;
    }
    private void setSensorsAppName(int sensorsAppName) {
        checkSensorsAppName(sensorsAppName);
        this.SensorsAppName = sensorsAppName;
    }
    /**检查当前包名对应的神策应用类型是否异常*/
    private void checkSensorsAppName(int thisSensorsAppName){
        LogUtils.e("sensorsAppName==" + thisSensorsAppName);
        // A package name containing .talkshow requires 7, and one containing .learn requires 1;
        // any other package accepts any value. Outside test builds a mismatch is only logged by
        // the line above and the value is kept.
        if((AppUtils.getAppPackageName().contains(".talkshow") && thisSensorsAppName != 7) ||
                (AppUtils.getAppPackageName().contains(".learn") && thisSensorsAppName != 1)){
            if (ConfigsCommon.isOpenWhenTest) {
                throw new IllegalStateException("神策业务参数异常！");
            }
        }
    }

    private SensorsDataHelper() {
    }

    public static SensorsDataHelper getInstance() {
        // Double-checked creation: the outer test avoids taking the lock after the first call, and
        // the inner test stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SensorsDataHelper.class) {
                if (instance == null) {
                    instance = new SensorsDataHelper();
                    if(ConfigsCommon.isOpenWhenTest) {
                        // Only on first creation in a test build, sends any queued events to the
                        // server at once.
                        SensorsDataAPI.sharedInstance().flush();
                    }
                }
            }
        }
        return instance;
    }

    public void track(String eventName) {
        SensorsDataAPI.sharedInstance().track(eventName + SUFFIX);
    }

    public void trackCustom(String eventName, Map<String, Object> params) {
        // With no params the event goes out through track, without properties.
        if (params == null) {
            track(eventName);
            return;
        }
        // Any exception while copying values, such as a NaN Double that JSONObject.put rejects, is
        // printed and the event is not sent.
        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : params.keySet()) {
                jsonObject.put(key, params.get(key));
            }
            SensorsDataAPI.sharedInstance().track(eventName + SUFFIX, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //统一全局配置
    public void autoTrack(String SENSORDATA_SERVER_URL,int name) {
        // The check runs before anything is configured, so in a test build a wrong name throws
        // before the SDK starts.
        setSensorsAppName(name);

        SAConfigOptions saConfigOptions = new SAConfigOptions(SENSORDATA_SERVER_URL);
        // 打开自动采集, 并指定追踪哪些 AutoTrack 事件
        saConfigOptions.setAutoTrackEventType(15)
                .enableLog(ConfigsCommon.isOpenWhenTest);
        saConfigOptions.enableTrackAppCrash();
        // Only the main process starts the SDK with these options; the calls that follow still run
        // in every process.
        if (ProcessUtils.isMainProcess()) {
            SensorsDataAPI.startWithConfigOptions(Utils.getApp(), saConfigOptions);
        }

        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();

        // Registered as super properties, so they go out with every later event; use_name is read
        // through the getter and is checked again there.
        Map<String, Object> defaultMap = new HashMap<String, Object>();
        defaultMap.put("Platform_type", "Android");
        defaultMap.put("use_name", getSensorsAppName());
        trackAllDefault(defaultMap);//首配维度

        /*为了神策分析*/
        String result = "Platform_type=Android&use_name="+SensorsAppName
                + "&AppVersion="+ AppUtils.getAppVersionName();
        // With use_name 7 and app version V, this gives
        // &Platform_type=Android&use_name=7&AppVersion=V; the next field is the same string
        // starting with ? and the one after has no prefix.
        kvForSensorsAnalysis  = "&"+result;//url后面带问号且不以问号结尾
        kvForSensorsAnalysis_Question  = "?Platform_type=Android&use_name="+SensorsAppName
                + "&AppVersion="+ AppUtils.getAppVersionName();//url后面不带问号
        kvForSensorsAnalysis_null = "Platform_type=Android&use_name="+SensorsAppName
                + "&AppVersion="+ AppUtils.getAppVersionName();//url以问号结尾

        //开启Heat Map
        SensorsDataAPI.sharedInstance().enableHeatMap();

        // A positive stored user id is bound as the login id right after startup; zero or a
        // negative value leaves the anonymous id in use.
        if(UserUtils.getWaiJiaoUIdNew() > 0){
            SensorsDataHelper.getInstance().bindUid(UserUtils.getWaiJiaoUIdNew() + "");
        }
        if (ConfigsCommon.isOpenWhenTest) {
            LogUtils.e("神策当前用户的匿名id/deviceId: " + SensorsDataHelper.getSeneorsDataUserId()
                  + "\n获取预置属性: " +SensorsDataAPI.sharedInstance().getPresetProperties());
        }
    }

    /**安装激活*/
    public void trackInstallation() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("download_channel", Constants.getChannel());
            properties.put("channel_source", "app");

            String name = "";
            String store = "";
            String search = "";
            // The manifest channel is split on underscores into app name, store and search term.
            // For example, abc_st_kw fills all three. abc_st fills name and store and leaves
            // search empty, because reading index 2 throws after the first two are set and the
            // exception is caught. An empty value leaves all three empty.
            String channel = SensorsDataHelper.getChannelSensors();
            if (!TextUtils.isEmpty(channel)) {
                String[] temp = channel.split("_");
                try {
                    name = temp[0];
                    store = temp[1];
                    search = temp[2];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            properties.put("download_appname", name);
            properties.put("download_appstore", store);
            properties.put("search", search);
            // An exception anywhere in the outer block is only printed, and then no AppInstall
            // event is sent.
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**获取AndroidManifest中配置的神策渠道值**/
    public static String getChannelSensors() {
        // Callers in this class test the result with TextUtils.isEmpty before using it.
        String channelSensors = MetaDataUtils.getMetaDataInApp(key_meta_sensorsdata_custom);
        LogUtils.e("getChannelSensors:" + channelSensors);
        return channelSensors;
    }

    /**注册首配维度**/
    private void trackAllDefault(Map<String, Object> params) {
        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : params.keySet()) {
                jsonObject.put(key, params.get(key));
            }

            // A JSONException while copying stops the whole map from being registered, not just
            // the bad key.
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackTimerStart(String name) {
        // trackTimerStart and trackTimerEnd must get the same name for the SDK to pair them into
        // one duration. Pause and resume address the timer by that same name.
        SensorsDataAPI.sharedInstance().trackTimerStart(name + SUFFIX);
    }

    public void trackTimerPause(String name) {
        SensorsDataAPI.sharedInstance().trackTimerPause(name);
    }

    public void trackTimerResume(String name) {
        SensorsDataAPI.sharedInstance().trackTimerResume(name);
    }

    public void trackTimerEnd(String name) {
        SensorsDataAPI.sharedInstance().trackTimerEnd(name + SUFFIX);
    }

    /**
     * params must not be null: the resulting NullPointerException is not a JSONException, so it is
     * not caught here.
     */
    public void trackTimerEnd(String name, Map<String, Object> params) {
        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : params.keySet()) {
                jsonObject.put(key, params.get(key));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd(name, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**获取统计用户的匿名ID**/
    public static String getSeneorsDataUserId() {
        return SensorsDataAPI.sharedInstance().getAnonymousId();
    }

    /**前/后端绑定用户**/
    public void bindUid(String waijiao_id){
        // Links later events to this login id in place of the anonymous id returned by
        // getSeneorsDataUserId.
        SensorsDataAPI.sharedInstance().login(waijiao_id);
    }

    /**给用户设置单独属性**/
    public void setSensorsDataUserInfo(Map<String, Object> map) {
        try {
            JSONObject userSetInfo = new JSONObject();
            for (String key : map.keySet()) {
                userSetInfo.put(key, map.get(key));
            }
            SensorsDataAPI.sharedInstance().profileSet(userSetInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload shares its name with the Map form but removes the given profile property
     * instead of setting it.
     */
    public void setSensorsDataUserInfo(String key) {
        try {
            SensorsDataAPI.sharedInstance().profileUnset(key);//清除当前用户属性值
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**首次设置属性**/
    public void profileSetOnce(Map<String, Object> params) {
        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : params.keySet()) {
                jsonObject.put(key, params.get(key));
            }
            // Unlike profileSet, this leaves properties that the user already has unchanged.
            SensorsDataAPI.sharedInstance().profileSetOnce(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void valueAdd(Map<String, ? extends Number> property) {
        // Each number is added to the user's existing profile value under the same key.
        SensorsDataAPI.sharedInstance().profileIncrement(property);
    }

    public void listAppend(String mkey, Set<String> set) {
        // Appends the strings to the user's list-valued profile property named mkey; the String
        // overload below appends a single value.
        SensorsDataAPI.sharedInstance().profileAppend(mkey + SUFFIX, set);
    }

    public void listAppend(String mkey, String value) {
        SensorsDataAPI.sharedInstance().profileAppend(mkey, value);
    }

    public void trackAppCrash() {
        SensorsDataAPI.sharedInstance().trackAppCrash();
    }

    /**设置GPS地理位置信息**/
    public void setLoc(Long lat, long lon) {
        // lat is unboxed, so a null latitude throws NullPointerException.
        SensorsDataAPI.sharedInstance().setGPSLocation(lat.longValue(),lon);
    }

    /**
     * Links the page in a WebView to the native SDK; the flag is passed through unchanged.
     */
    public void connectWebview(WebView webView, boolean isOpenIeaDataCollect) {
        SensorsDataAPI.sharedInstance().showUpWebView(webView, false,
                isOpenIeaDataCollect);
    }

    /** X5内核进行页面中多维显示**/
    public void connectX5Webview(Object webView, boolean isOpenIeaDataCollect) {
        // The X5 view is taken as Object and handed to the SDK as is.
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, isOpenIeaDataCollect);
    }


    /**
     * Links the WebView first, even for an empty URL. autoTrack must have run already, because the
     * strings appended here are set there.
     */
    public String getSensorsAnalysis(String urlNeedSensordmt,WebView webView) {
        /*webView开启可视化埋点的功能*/
        SensorsDataHelper.getInstance().connectWebview(webView, true);

        if(!TextUtils.isEmpty(urlNeedSensordmt)){
            // page?a=1 gets &Platform_type=...; page? gets the bare pairs with no prefix; page
            // gets ?Platform_type=... added.
            if(urlNeedSensordmt.contains("?") && !urlNeedSensordmt.endsWith("?")){
                return urlNeedSensordmt+ kvForSensorsAnalysis;
            }else if(urlNeedSensordmt.contains("?") && urlNeedSensordmt.endsWith("?")){
                return urlNeedSensordmt + kvForSensorsAnalysis_null;
            }else if(!urlNeedSensordmt.contains("?")){
                // Every non-empty URL that reaches this branch lacks ?, so only an empty or null
                // URL falls through to the log and plain return.
                return urlNeedSensordmt +kvForSensorsAnalysis_Question;
            }
        }
        LogUtils.e("urlWithSensors: "+urlNeedSensordmt);
        return urlNeedSensordmt;
    }
}
