/*
 * Starts a log upload from a tapped link. Repeated runs are throttled through DoubleUtils. The
 * storage permission list is requested first, and NimLogUploadService is started only when that
 * request succeeds; a refused permission is reported by a toast naming it.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;

import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.service.NimLogUploadService;

/**
 * description：上传网易云信日志
 */
public class NimLogUploadAction extends Action {

    public static NimLogUploadAction newInstance(Activity context) {
        return new NimLogUploadAction(context);
    }

    private NimLogUploadAction(Activity context) {
        super(context);
    }

    @Override
    public void run() {
        // A second call inside the 60000 window, as DoubleUtils judges it, only shows an
        // in-progress toast, so a burst of taps does not start the upload service again.
        if (DoubleUtils.isFastDoubleClick(60000)) {
            ToastUtils.toastMsg("日志上传中。。。");
            return;
        }
        RequestPermissionUtil.requestPermission(context, new RequestPermissionUtil.RequestListener() {
            @Override
            public void onRequestSuccess() {
                NimLogUploadService.start(context);
            }

            @Override
            public void onRequestFail(String permission) {
                ToastUtils.toastMsg(String.format("请同意%s，用于保存日志", permission));
            }
        }, RequestPermissionUtil.getStoragePermissionList());
    }
}
