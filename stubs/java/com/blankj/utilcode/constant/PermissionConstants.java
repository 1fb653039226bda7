// Stand-in for AndroidUtilCode (com.blankj.utilcode) PermissionConstants: permission group names and their permissions.
package com.blankj.utilcode.constant;

import android.Manifest;

public final class PermissionConstants {

    public static final String CAMERA = "CAMERA";
    public static final String STORAGE = "STORAGE";
    public static final String PHONE = "PHONE";
    public static final String MICROPHONE = "MICROPHONE";

    private PermissionConstants() {
    }

    /** The permissions of a group; any other name is taken as a single permission. */
    public static String[] getPermissions(String permission) {
        switch (permission) {
            case CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case PHONE:
                return new String[]{Manifest.permission.READ_PHONE_STATE};
            case MICROPHONE:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            default:
                return new String[]{permission};
        }
    }
}
