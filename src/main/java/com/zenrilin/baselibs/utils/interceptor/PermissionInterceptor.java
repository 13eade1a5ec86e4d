package com.zenrilin.baselibs.utils.interceptor;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.widget.CommonPermissionDialog;

import java.util.List;

/**
 * Shows what the permissions are for while Android asks for them: a CommonPermissionDialog in
 * permission mode at the top of the screen. The system request starts once that dialog is up;
 * the caller closes it with dismissPopupWindow when the answer is in.
 */
public class PermissionInterceptor implements IPermissionInterceptor {
    private static final String TAG = "PermissionInterceptor";

    private final String toastMsg;
    private CommonPermissionDialog permissionDialog;

    /**
     * @param toastMsg shown as a toast when the request starts; null or empty shows nothing
     */
    public PermissionInterceptor(String toastMsg) {
        this.toastMsg = toastMsg;
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        if (!TextUtils.isEmpty(toastMsg)) {
            ToastUtils.toastMsg(toastMsg);
        }
        SpannableStringBuilder description = PermissionDescriptionConvert.getPermissionDescription(activity, allPermissions);
        if (!(activity instanceof FragmentActivity) || description == null) {
            startSystemRequest(activity, allPermissions, callback);
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        if (fragmentManager.isStateSaved()) {
            startSystemRequest(activity, allPermissions, callback);
            return;
        }
        dismissPopupWindow();
        permissionDialog = new CommonPermissionDialog();
        permissionDialog.setIsPermission(true);
        permissionDialog.setContent(description);
        // In permission mode the dialog calls onClick from its init, that is once it is showing.
        permissionDialog.setActionListener(new CommonPermissionDialog.ActionListener() {
            @Override
            public void onClick() {
                startSystemRequest(activity, allPermissions, callback);
            }

            @Override
            public void onCancel() {
            }
        });
        permissionDialog.show(fragmentManager, TAG);
    }

    private void startSystemRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
    }

    /**
     * Closes the description dialog if it is open.
     */
    public void dismissPopupWindow() {
        if (permissionDialog != null) {
            if (permissionDialog.isAdded()) {
                permissionDialog.dismissAllowingStateLoss();
            }
            permissionDialog = null;
        }
    }
}
