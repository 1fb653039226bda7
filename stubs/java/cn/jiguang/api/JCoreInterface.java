// Stand-in for the JCore SDK (cn.jiguang.api): channel from the manifest's JPUSH_CHANNEL meta-data; no JCore service exists here.
package cn.jiguang.api;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class JCoreInterface {

    /** The JPUSH_CHANNEL meta-data of the application, or "" when it has none. */
    public static String getChannel() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            ApplicationInfo ai = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = ai.metaData == null ? null : ai.metaData.get("JPUSH_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** JCore would close its connection here; the stand-in holds none. */
    public static void onKillProcess(Context context) {
    }
}
