// Stand-in for AndroidUtilCode (com.blankj.utilcode) Utils: holds the Application and tracks its live activities.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the Application and its activities, each moved to the end on create or resume and dropped
 * on destroy, so the last is the most recent; getActivityList also skips finishing ones. init with
 * a different Application unregisters the old callbacks and empties the list.
 */
public final class Utils {

    private static Application sApp;
    private static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            moveToTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            moveToTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ACTIVITY_LIST) {
                ACTIVITY_LIST.remove(activity);
            }
        }
    };

    private Utils() {
    }

    public static void init(Application app) {
        if (sApp == app) return;
        if (sApp != null) {
            sApp.unregisterActivityLifecycleCallbacks(CALLBACKS);
            synchronized (ACTIVITY_LIST) {
                ACTIVITY_LIST.clear();
            }
        }
        sApp = app;
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    /** Falls back to ActivityThread.currentApplication() when init was never called. */
    public static Application getApp() {
        if (sApp == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) init((Application) app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Utils.init(Application) was not called", e);
            }
            if (sApp == null) throw new IllegalStateException("Utils.init(Application) was not called");
        }
        return sApp;
    }

    private static void moveToTop(Activity activity) {
        synchronized (ACTIVITY_LIST) {
            ACTIVITY_LIST.remove(activity);
            ACTIVITY_LIST.addLast(activity);
        }
    }

    /** Live tracked activities, oldest first. */
    static List<Activity> getActivityList() {
        List<Activity> live = new ArrayList<>();
        synchronized (ACTIVITY_LIST) {
            for (Activity activity : ACTIVITY_LIST) {
                if (!activity.isFinishing() && !activity.isDestroyed()) live.add(activity);
            }
        }
        return live;
    }
}
