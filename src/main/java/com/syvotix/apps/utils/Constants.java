package com.syvotix.apps.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.webkit.WebView;

import com.syvotix.extralib.utlis.account.UserUtils;
import com.syvotix.extralib.utlis.analysis.sensors.SensorsDataHelper;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;

/**
 * App-wide constants. The five hosts are the release hosts; the hidden environment switch in
 * BaseAppProxy may reassign them at run time. The IES, www and m hosts are the fields of
 * com.syvotix.extralib.Constants, so that a switch moves them for the library modules too. The
 * URLs below are built from them when this class is loaded.
 */
public class Constants extends com.syvotix.extralib.Constants {

    /** Test build switch: test hosts, debug logs, test-only branches. */
    public static boolean test = false;

    public static String SYVOTIX_iesapi = "https://api.school.example";
    public static String SYVOTIX_aclassroomapi = "http://lessons.school.example";

    /** Host of the videos and subtitles whose paths the server gives relative. */
    public static final String SYVOTIX_IP = "https://video.school.example/admin";

    /** Old ashx APIs; they already carry a query string, callers append "&amp;Action=..". */
    public static final String EVERYDAY_IP = SYVOTIX_IES + "/ECI/kouyuxiu/ies_base.ashx?AppKey=YOUR_APP_KEY";
    public static final String GATEGORY_IP = SYVOTIX_IES + "/ECI/kouyuxiu/ies_base.ashx?AppKey=YOUR_APP_KEY";
    public static final String COURSE_GATEGORY_IP = SYVOTIX_IES + "/ECI/waijiao/waijiao_base.ashx?AppKey=YOUR_APP_KEY";
    /** Old register / SMS code API; the action goes in the "Action" parameter. */
    public static final String RESISTER_IP = SYVOTIX_IES + "/ECI/kouyuxiu/UserRegister.ashx";

    /** Rules page of the A-beans. */
    public static final String A_BEAN_RULE = SYVOTIX_m + "/Abean/rule.htm";

    /** UserBase endpoint of the phone + SMS code login, which also registers new phones. */
    public static final String SuperApp_Login_Fast = "SuperApp_Login_Fast";

    /** Server the Sensors analytics SDK reports to (BaseApp starts it with this app's type 1). */
    public static final String SENSORS_SERVER_URL = "https://sensors.school.example/sa?project=production";

    /** Umeng event ids of requests to the iesapi host and of their failures. */
    public static final String IESAPIRequest = "IESAPIRequest";
    public static final String IESAPIRequestError = "IESAPIRequestError";

    /** When true the package purchase is switched off. */
    public static boolean IS_CLOSE_BUY_MEAL = false;

    /** Result code of a screen left without a result. */
    public static final int RESULT_CODE_CANCEL = Activity.RESULT_CANCELED;

    /** Folder of the app's pictures and recordings on external storage, with trailing "/". */
    public static final String CDCARD_PATH_PICTRUE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/syvotix/";
    /** Folder of the recordings below CDCARD_PATH_PICTRUE. */
    public static final String RECOID_AUDIO_DIR = "recordAudio/";
    /** Where the cropped avatar is written. */
    public static final String mCropOutPutFilePath = CDCARD_PATH_PICTRUE + "picture.jpg";

    /** Subtitle path of the video playing now. */
    public static String STR_PATH;

    /** Height of the status bar in px, used as top padding under a translucent status bar. */
    public static final int STATUS_PADDINGTOP = statusBarHeight();

    /**
     * url with the Sensors analytics parameters appended; also connects the WebView to Sensors.
     */
    public static String getParamWebUrl(String url, WebView webView) {
        return SensorsDataHelper.getInstance().getSensorsAnalysis(url, webView);
    }

    private static int statusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Page analytics of screens.
     */
    public static class Config {

        public static void setonResumeActivity(Activity activity) {
            MobclickAgentEventImpl.onResume(activity);
        }

        public static void setonPauseActivity(Activity activity) {
            MobclickAgentEventImpl.onPause(activity);
        }
    }

    /**
     * The signed-in user (stored by com.syvotix.extralib.utlis.account.UserUtils) and shared
     * values.
     */
    public static class Extra {

        /** Page "register without phone number". */
        public static final String NOPHONEREG = SYVOTIX_m + "/Register/NoPhoneRegister.aspx";

        /** Order status shown by FragmentOrderStatus. */
        public static int ORDER_INDEX;

        public static int getUId() {
            return UserUtils.getUIdNew();
        }

        public static void setUId(int uid) {
            UserUtils.setUIdNew(uid);
        }

        public static int getWaiJiaoUId() {
            return UserUtils.getWaiJiaoUIdNew();
        }

        public static void setWaiJiaoUId(int uid) {
            UserUtils.setWaiJiaoUIdNew(uid);
        }

        public static String getName() {
            return UserUtils.getName();
        }

        public static String getUserName() {
            return UserUtils.getName();
        }

        public static void setName(String name) {
            UserUtils.setName(name);
        }

        public static String getPic() {
            return UserUtils.getPic();
        }

        public static void setPic(String pic) {
            UserUtils.setPic(pic);
        }

        public static boolean isVip() {
            return UserUtils.isVip();
        }

        /**
         * @param isVip the server's IsVip, 1 = VIP
         */
        public static void VIPify(int isVip) {
            UserUtils.setVip(isVip);
        }

        public static void VIPify(boolean vip) {
            UserUtils.setVip(vip ? 1 : 0);
        }

        /**
         * The distribution channel (manifest meta-data "UMENG_CHANNEL").
         */
        public static String getChannel(Context context) {
            return com.syvotix.extralib.Constants.getChannel();
        }
    }
}
