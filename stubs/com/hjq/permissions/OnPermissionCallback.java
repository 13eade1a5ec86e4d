// Stand-in for the XXPermissions library (not served): asks Android for the permissions.
package com.hjq.permissions;

import java.util.List;

/**
 * The answer to a permission request.
 */
public interface OnPermissionCallback {

    /**
     * @param permissions the permissions that are granted
     * @param allGranted  true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * @param permissions the permissions that were refused
     * @param never       true when at least one of them was refused with "don't ask again"
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
