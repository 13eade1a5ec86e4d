// Stand-in for the XXPermissions library (not served): asks Android for the permissions.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a runtime permission request for an activity:
 * {@code XXPermissions.with(activity).permission(list).interceptor(i).request(callback)}.
 */
public final class XXPermissions {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(List<String> permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (permission != null && !this.permissions.contains(permission)) {
                    this.permissions.add(permission);
                }
            }
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * When everything is granted already the callback hears so at once; otherwise the interceptor
     * launches the system request. Nothing happens for a finishing or destroyed activity.
     */
    public void request(OnPermissionCallback callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || permissions.isEmpty()) {
            return;
        }
        IPermissionInterceptor ic = interceptor != null ? interceptor : new IPermissionInterceptor() {
        };
        List<String> all = new ArrayList<>(permissions);
        if (isGranted(activity, all)) {
            ic.grantedPermissionRequest(activity, all, all, true, callback);
            ic.finishPermissionRequest(activity, all, true, callback);
            return;
        }
        ic.launchPermissionRequest(activity, all, callback);
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    static boolean isGranted(Context context, String permission) {
        return context.checkSelfPermission(systemPermission(permission)) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The permission Android knows on this version: the Android 13 media permissions stand for
     * reading external storage on earlier versions.
     */
    static String systemPermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ("android.permission.READ_MEDIA_IMAGES".equals(permission)
                || "android.permission.READ_MEDIA_VIDEO".equals(permission)
                || "android.permission.READ_MEDIA_AUDIO".equals(permission))) {
            return "android.permission.READ_EXTERNAL_STORAGE";
        }
        return permission;
    }
}
