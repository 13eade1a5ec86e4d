// Stand-in for the XXPermissions library (not served): asks Android for the permissions.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A view-less fragment that asks Android for the missing permissions and hands the answer to the
 * interceptor: refused ones first, then granted ones, then finishPermissionRequest.
 */
@SuppressWarnings("deprecation")
public final class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 1025;

    private List<String> allPermissions;
    private IPermissionInterceptor interceptor;
    private OnPermissionCallback callback;
    private boolean requested;

    public static void launch(Activity activity, List<String> permissions, IPermissionInterceptor interceptor,
                              OnPermissionCallback callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.allPermissions = new ArrayList<>(permissions);
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        fragment.setRetainInstance(true);
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, PermissionFragment.class.getName()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requested || allPermissions == null) {
            return;
        }
        requested = true;
        Set<String> missing = new LinkedHashSet<>();
        for (String permission : allPermissions) {
            if (!XXPermissions.isGranted(getActivity(), permission)) {
                missing.add(XXPermissions.systemPermission(permission));
            }
        }
        if (missing.isEmpty()) {
            deliver();
            return;
        }
        requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        deliver();
    }

    private void deliver() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : allPermissions) {
            if (XXPermissions.isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        boolean never = false;
        for (String permission : denied) {
            if (!activity.shouldShowRequestPermissionRationale(XXPermissions.systemPermission(permission))) {
                never = true;
                break;
            }
        }
        if (!denied.isEmpty()) {
            interceptor.deniedPermissionRequest(activity, allPermissions, denied, never, callback);
        }
        if (denied.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, allPermissions, granted, true, callback);
        } else if (!granted.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, allPermissions, granted, false, callback);
        }
        interceptor.finishPermissionRequest(activity, allPermissions, false, callback);
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
