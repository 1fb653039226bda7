// Stand-in for AndroidUtilCode (com.blankj.utilcode) UriUtils: file to content Uri through the app's FileProvider.
package com.blankj.utilcode.util;

import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class UriUtils {

    private UriUtils() {
    }

    /** From API 24 on needs a FileProvider declared with authority "<package>.utilcode.provider". */
    public static Uri file2Uri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = Utils.getApp().getPackageName() + ".utilcode.provider";
            return FileProvider.getUriForFile(Utils.getApp(), authority, file);
        }
        return Uri.fromFile(file);
    }
}
