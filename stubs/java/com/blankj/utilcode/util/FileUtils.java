// Stand-in for AndroidUtilCode (com.blankj.utilcode) FileUtils: deletes a file or a directory tree.
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** True when the file is gone afterwards. */
    public static boolean delete(File file) {
        if (file == null) return false;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!delete(child)) return false;
                }
            }
        }
        return file.delete() || !file.exists();
    }
}
