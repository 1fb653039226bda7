// Stand-in for the classroom SDK (com.aclassroom) FopenPresenter: keeps the entry values it is given; the classroom itself is not part of this build, so entering reports that through the ViewCallBack.
package com.aclassroom;

import android.app.Activity;

public class FopenPresenter {

    /** Display-source id the SDK reports for open classes. */
    public static int DIDPLAYSOURCE = 2;

    private static FopenPresenter sInstance;
    private static boolean sLoggable;
    private static boolean sDebug;

    private ViewCallBack viewCallBack;
    private long roomId;
    private int uid;
    private String token;
    private String pwd;
    private String userName;

    public static synchronized FopenPresenter getInstance() {
        if (sInstance == null) sInstance = new FopenPresenter();
        return sInstance;
    }

    public static void setLoggable(boolean loggable) {
        sLoggable = loggable;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public void enterTalkClassroom(Activity activity, ViewCallBack callBack, long roomId, int uid, String token, String pwd, String userName) {
        this.viewCallBack = callBack;
        this.roomId = roomId;
        this.uid = uid;
        this.token = token;
        this.pwd = pwd;
        this.userName = userName;
        callBack.dismissProgress();
        callBack.showMsg("当前版本无法进入教室");
    }

    public void destroy() {
        viewCallBack = null;
    }
}
