// Stand-in for AndroidUtilCode (com.blankj.utilcode) ProcessUtils: name of the current process.
package com.blankj.utilcode.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Unlike the library, which reads /proc/self/cmdline first, this stub asks ActivityManager, then
 * Application.getProcessName.
 */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static String getCurrentProcessName() {
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) return info.processName;
                }
            }
        }
        String name = Application.getProcessName();
        return name == null ? "" : name;
    }

    public static boolean isMainProcess() {
        return Utils.getApp().getPackageName().equals(getCurrentProcessName());
    }
}
