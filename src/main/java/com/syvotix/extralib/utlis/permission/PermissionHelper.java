/*
 * Requests Android permission groups through PermissionUtils and reports the outcome to
 * caller-supplied granted and denied listeners. Before a request the library may show a
 * non-cancelable rationale dialog that displays the caller's reason text, and the user's choice
 * there decides whether the request goes ahead. If no denied listener is given, the helper handles
 * denial itself: it offers a dialog that leads to the app's settings page when some permission was
 * denied forever. The nested Permission interface holds ready-made reason strings that begin with
 * the app name.
 */
package com.syvotix.extralib.utlis.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.syvotix.extralib.R;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PermissionHelper {

    /**
     * permissionGroups are PermissionConstants group names such as "STORAGE". grantedListener is
     * called without a null check, so it must be non-null whenever a grant can be reported.
     */
    public static void request(String reason, OnPermissionGrantedListener grantedListener, OnPermissionDeniedListener deniedListener, String... permissionGroups){
        // The top activity is captured at call time, not when the result arrives, and
        // show2SettingsDialog later reuses it as the dialog's host.
        final Activity topActivity = ActivityUtils.getTopActivity();
        PermissionUtils.permission(permissionGroups)
                .rationale((activity, request) -> showRationaleDialog(activity,request, reason))

                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // With no denied listener, every requested group is checked again through
                        // areGranted before the grant is reported. With a denied listener, the
                        // grant is reported straight away.
                        if (deniedListener == null) {
                            if (areGranted(permissionGroups))
                                grantedListener.onPermissionGranted();
                        } else {
                            grantedListener.onPermissionGranted();
                        }
                        LogUtils.e(permissionsGranted);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        if (deniedListener == null) {
                            // The settings dialog appears only when something was denied forever.
                            // An ordinary denial with no denied listener has no visible effect.
                            if (!permissionsDeniedForever.isEmpty()) {
                                show2SettingsDialog(reason, topActivity);
                            }
                        } else {
                            // A supplied denied listener replaces the settings dialog, even for
                            // permissions denied forever.
                            deniedListener.onPermissionDenied();
                        }
                        LogUtils.e(permissionsDeniedForever,permissionsDenied);
                    }
                })
                .theme(activity -> activity.setTheme(R.style.TranslucentTheme))
                .request();
    }

    /**
     * Each group name is expanded into its permission strings, and the loop stops at the first
     * group that is not fully granted. With no arguments it returns true.
     */
    private static boolean areGranted(String... permissionGroups) {
        for (String permissionGroup : permissionGroups) {
            if (!PermissionUtils.isGranted(PermissionConstants.getPermissions(permissionGroup)))
                return false;
        }
        return true;
    }


    /**
     * Convenience wrapper that requests the "STORAGE" group. requestPhone below does the same for
     * "PHONE".
     */
    public static void requestStorage(String reason, OnPermissionGrantedListener grantedListener, OnPermissionDeniedListener deniedListener) {
        request(reason,grantedListener,deniedListener,"STORAGE");
    }
    public static void requestPhone(String reason, OnPermissionGrantedListener grantedListener, OnPermissionDeniedListener deniedListener) {
        request(reason,grantedListener,deniedListener,"PHONE");
    }

    /**
     * Unlike areGranted, this method takes raw permission names, not group names.
     */
    public static boolean isGranted(String... permissions){
        return PermissionUtils.isGranted(permissions);
    }

    /** 进行权限申请如果拒绝的弹窗
     *
     * @param activity
     * @param shouldRequest
     */
    private static void showRationaleDialog(Context activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest, String reason) {
        AlertDialog.Builder alertDialog;
        // From API 21 up, the AppCompat light alert theme is applied explicitly. Older versions
        // fall back to the builder's default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
        } else {
            alertDialog = new AlertDialog.Builder(activity);
        }
        // The dialog cannot be cancelled, so the pending request always ends with again(true) or
        // again(false). Without that call the request would never continue.
        alertDialog.setTitle("权限申请")
                .setMessage(reason)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    shouldRequest.again(true);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }).setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            shouldRequest.again(false);
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        })
                .setCancelable(false)
                .create()
                .show();
    }

    /** 如果用户勾选了不再提示框的话去权限设置页面
     * 进行权限申请如果拒绝的弹窗
     * @param reason
     * @param activity
     */
    private static void show2SettingsDialog(String reason, Activity activity) {
        // A dialog needs a live activity, so a long toast is shown instead when the captured
        // activity is null or finishing.
        if (activity == null || activity.isFinishing()) {
            ToastUtils.showLong("还可以去 设置-应用详情 里授予相关权限哦");
            return;
        }
        AlertDialog.Builder alertDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
        } else {
            alertDialog = new AlertDialog.Builder(activity);
        }
        alertDialog.setTitle("权限申请")
                .setMessage(reason)
                .setCancelable(false);
        // Cancel only records the click, and the dialog closes without further action.
        alertDialog.setNegativeButton(android.R.string.cancel, (dialog, which) -> SensorsDataAutoTrackHelper.trackDialog(dialog, which));
        alertDialog.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            PermissionUtils.launchAppDetailsSettings();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        alertDialog.create().show();
    }


    /**
     * 权限申请的回调接口
     */
    public interface OnPermissionGrantedListener{
        void onPermissionGranted();
    }
    /**
     * 权限申请的回调接口
     */
    public interface OnPermissionDeniedListener{
        void onPermissionDenied();
    }

    /**
     * Interface fields are implicitly static final, so each string is built once, when Permission
     * is first initialised. Each wraps AppUtils.getAppName() in quotes before the reason text.
     * noPermission is the only one without the app name.
     */
    public interface Permission {
        String permissionReasonStoragePIC = "\"" + AppUtils.getAppName() + "\"需要请求存储权限，来保存图片";
        String permissionReasonSTR = "\"" + AppUtils.getAppName() + "\"需要请求存储权限，来储存并解析字幕文件";
        String permissionReasonStorageRecognizePic = "\"" + AppUtils.getAppName() + "\"需要请求存储权限，来识别图片";
        String permissionReasonPicfromalbumforAdvicefeedback = "\"" + AppUtils.getAppName() + "\"需要请求存储权限，来上传反馈意见相关图片";
        String permissionReasonPicfromalbum = "\"" + AppUtils.getAppName() + "\"需要请求存储权限，来修改用户头像";
        String permissionReasonPicfromcamera = "\"" + AppUtils.getAppName() + "\"需要存储权限和摄像头权限拍照，来修改用户头像";
        String permissionReasonPhone = "\"" + AppUtils.getAppName() + "\"需要获取你的设备识别码来校验你的账号安全等（用户标识设备唯一性）";
        String permissionReasonStorageSpokenPractice = "\"" + AppUtils.getAppName() + "\"需要请求存储权限和麦克风权限来录音，对您的发音进行评分\n";
        String permissionReasonStoragePDF = "\"" + AppUtils.getAppName() + "\"需要请求存储权限，来保存课件资料";
        String noPermission = "权限不足哦";
    }
}
