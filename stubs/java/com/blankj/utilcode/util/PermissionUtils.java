// Stand-in for AndroidUtilCode (com.blankj.utilcode) PermissionUtils: runtime permission requests through a headless support Fragment on the top activity.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A request is handed over through the static sCurrent: request adds a PermissionFragment to the
 * top FragmentActivity, whose onCreate calls startRequest, and its onRequestPermissionsResult
 * feeds onResult, which sorts denials, removes the fragment, clears sCurrent and calls
 * requestCallback. The library instead starts its own transparent activity, so it needs no
 * FragmentActivity on top and can apply ThemeCallback there.
 */
public final class PermissionUtils {

    private static final String FRAGMENT_TAG = "PermissionUtils.PermissionFragment";
    private static final int REQUEST_CODE = 1;
    private static PermissionUtils sCurrent;

    private final Set<String> mPermissions = new LinkedHashSet<>();
    private OnRationaleListener mOnRationaleListener;
    private FullCallback mFullCallback;
    private ThemeCallback mThemeCallback;

    private final List<String> mPermissionsGranted = new ArrayList<>();
    private final List<String> mPermissionsRequest = new ArrayList<>();
    private final List<String> mPermissionsDenied = new ArrayList<>();
    private final List<String> mPermissionsDeniedForever = new ArrayList<>();

    /**
     * The library skips permissions that the app's manifest does not declare; this stub keeps
     * every expanded permission and requests it.
     */
    private PermissionUtils(String... permissions) {
        for (String permission : permissions) {
            for (String p : PermissionConstants.getPermissions(permission)) {
                mPermissions.add(p);
            }
        }
    }

    /** Takes group names of PermissionConstants or single permissions. */
    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void launchAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + Utils.getApp().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    public PermissionUtils rationale(OnRationaleListener listener) {
        mOnRationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        mFullCallback = callback;
        return this;
    }

    /** Kept for the API; requests here run inside the current activity, which has no separate window whose theme could be set. */
    public PermissionUtils theme(ThemeCallback callback) {
        mThemeCallback = callback;
        return this;
    }

    /**
     * All granted: FullCallback.onGranted at once. Otherwise the missing ones are requested from the
     * top FragmentActivity; without one they are reported denied.
     */
    public void request() {
        mPermissionsGranted.clear();
        mPermissionsRequest.clear();
        mPermissionsDenied.clear();
        mPermissionsDeniedForever.clear();
        for (String permission : mPermissions) {
            if (isGranted(permission)) {
                mPermissionsGranted.add(permission);
            } else {
                mPermissionsRequest.add(permission);
            }
        }
        if (mPermissionsRequest.isEmpty()) {
            requestCallback();
            return;
        }
        Activity top = ActivityUtils.getTopActivity();
        if (!(top instanceof FragmentActivity)) {
            mPermissionsDenied.addAll(mPermissionsRequest);
            requestCallback();
            return;
        }
        sCurrent = this;
        ((FragmentActivity) top).getSupportFragmentManager().beginTransaction()
                .add(new PermissionFragment(), FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    private void startRequest(final PermissionFragment fragment) {
        final Activity activity = fragment.getActivity();
        if (mOnRationaleListener != null && shouldShowRationale(activity)) {
            mOnRationaleListener.rationale(activity, again -> {
                if (again) {
                    fragment.requestPermissions(mPermissionsRequest.toArray(new String[0]), REQUEST_CODE);
                } else {
                    onResult(fragment, new String[0], new int[0]);
                }
            });
            return;
        }
        fragment.requestPermissions(mPermissionsRequest.toArray(new String[0]), REQUEST_CODE);
    }

    private boolean shouldShowRationale(Activity activity) {
        for (String permission : mPermissionsRequest) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) return true;
        }
        return false;
    }

    private void onResult(PermissionFragment fragment, String[] permissions, int[] grantResults) {
        Activity activity = fragment.getActivity();
        List<String> grantedNow = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) grantedNow.add(permissions[i]);
        }
        for (String permission : mPermissionsRequest) {
            if (grantedNow.contains(permission)) {
                mPermissionsGranted.add(permission);
            } else {
                mPermissionsDenied.add(permission);
                if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    mPermissionsDeniedForever.add(permission);
                }
            }
        }
        if (fragment.getFragmentManager() != null) {
            fragment.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        sCurrent = null;
        requestCallback();
    }

    private void requestCallback() {
        if (mFullCallback == null) return;
        if (mPermissionsDenied.isEmpty()) {
            mFullCallback.onGranted(new ArrayList<>(mPermissionsGranted));
        } else {
            mFullCallback.onDenied(new ArrayList<>(mPermissionsDeniedForever), new ArrayList<>(mPermissionsDenied));
        }
    }

    /** Headless fragment that asks for the permissions and receives the result. */
    public static class PermissionFragment extends Fragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (sCurrent == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            sCurrent.startRequest(this);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_CODE && sCurrent != null) {
                sCurrent.onResult(this, permissions, grantResults);
            }
        }
    }

    public interface OnRationaleListener {

        void rationale(Activity activity, ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    public interface ThemeCallback {
        void onActivityCreate(Activity activity);
    }
}
