/*
 * Requests Android runtime permissions through XXPermissions and reports the outcome to a
 * RequestListener. The public overloads fill in defaults, with no toast text and no delay, and
 * meet in the requestPermission overload that takes isPackAct. That overload may wait 1.5 s on a
 * Handler before requestPermissionX runs. requestPermissionX attaches a PermissionInterceptor
 * built from the toast text and maps the library's grant and deny callbacks onto the listener,
 * turning denied permissions into display names. It then dismisses the interceptor's popup.
 */
package com.zenrilin.baselibs.utils;

import android.Manifest;
import android.app.Activity;
import android.os.Handler;

import com.zenrilin.baselibs.R;
import com.zenrilin.baselibs.utils.interceptor.PermissionInterceptor;
import com.zenrilin.baselibs.utils.interceptor.PermissionNameConvert;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class RequestPermissionUtil {
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String MICROPHONE = Manifest.permission.RECORD_AUDIO;
    public static final String STORAGE_READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String STORAGE_WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    // 请求权限的类型
    public static final int DEF = 0, VIDEO_AUDIO = 1, VIDEO = 2, AUDIO = 3;

    /**
     * Returns a fresh mutable list of the Android 13 media-read permissions, so callers may append
     * to it; requestVideoAudio adds camera and microphone, making five entries.
     */
    public static List<String> getStoragePermissionList() {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.READ_MEDIA_IMAGES);
        list.add(Manifest.permission.READ_MEDIA_AUDIO);
        list.add(Manifest.permission.READ_MEDIA_VIDEO);
        return list;
    }

    public static void requestVideoAudio(Activity activity, RequestListener requestListener) {
        requestVideoAudio(activity, null, requestListener);
    }

    public static void requestVideoAudio(Activity activity, String toastMsg, RequestListener requestListener) {
        List<String> permissionList = getStoragePermissionList();
        permissionList.add(CAMERA);
        permissionList.add(MICROPHONE);
        requestPermission(activity, toastMsg, requestListener, permissionList);
    }

    public static void requestPermission(Activity activity, RequestListener requestListener, List<String> permissionList) {
        requestPermission(activity, null, requestListener, permissionList);
    }

    public static void requestPermission(Activity activity, String toastMsg, RequestListener requestListener,
                                         List<String> permissionList) {
        requestPermission(activity, toastMsg, requestListener, false, permissionList);
    }

    public static void requestPermission(Activity activity, String toastMsg, RequestListener requestListener,
                                         boolean isPackAct, List<String> permissionList) {
        // 延迟1.5秒后再发起请求
        if (isPackAct) {
            // new Handler() binds to the calling thread's Looper, so this path must be called from
            // a thread that has one. The activity check runs only after the delay, so an activity
            // closed in the meantime gets no callback.
            new Handler().postDelayed(() -> requestPermission2(activity, toastMsg, requestListener, permissionList), 1500);
            return;
        }
        requestPermission2(activity, toastMsg, requestListener, permissionList);
    }

    private static void requestPermission2(Activity activity, String toastMsg, RequestListener requestListener,
                                           List<String> permissionList) {
        requestPermissionX(activity, toastMsg, requestListener, permissionList);
    }

    private static void requestPermissionX(Activity activity, String toastMsg, RequestListener resultListener,
                                           List<String> permissionList) {
        // A destroyed or finishing activity ends the request here and the listener is never
        // called.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // A new interceptor is made per request, so each popup belongs to this call only.
        PermissionInterceptor permissionInterceptor = new PermissionInterceptor(toastMsg);

        XXPermissions.with(activity).permission(permissionList).interceptor(permissionInterceptor)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (resultListener != null) {
                            // A partial grant is reported as a failure, carrying display names
                            // of the permissions that were refused.
                            if (allGranted) {
                                resultListener.onRequestSuccess();
                            } else {
                                // Example: requesting images, audio, video and camera with only
                                // images and camera granted leaves audio and video here, and their
                                // display names are joined into one message.
                                List<String> deniedList = new ArrayList<>(permissionList);
                                deniedList.removeAll(permissions);
                                List<String> permissionNameList = PermissionNameConvert.permissionsToNames(activity, deniedList);
                                String permissionName = PermissionNameConvert.listToString(activity, permissionNameList);

                                resultListener.onRequestFail(permissionName);
                            }
                        }
                        // The popup is dismissed after the listener has been told, on both the
                        // grant and the deny path.
                        permissionInterceptor.dismissPopupWindow();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        List<String> permissionNameList = PermissionNameConvert.permissionsToNames(activity, permissions);
                        String permissionName = PermissionNameConvert.listToString(activity, permissionNameList);
                        // A request refused in full is a failure too; a partial one was reported
                        // by onGranted.
                        if (resultListener != null && permissions.containsAll(permissionList)) {
                            resultListener.onRequestFail(permissionName);
                        }
                        // Only a "never ask again" denial shows the settings hint, after the
                        // listener's own tip.
                        if (never) {
                            // String.format fills the single %s with the joined permission names;
                            // the app name comes from resources.
                            ToastUtils.toastMsg(String.format("申请的%s已被勾选了不再询问选项，请在设置-应用-" + activity.getString(R.string.app_name) + "-权限中开启相关权限", permissionName));
                        }
                        permissionInterceptor.dismissPopupWindow();
                    }
                });
    }

    /**
     * onRequestFail receives the display names of the refused permissions joined into one string,
     * not the raw permission constants.
     */
    public interface RequestListener {
        void onRequestSuccess();

        void onRequestFail(String failedPermission);
    }

}
