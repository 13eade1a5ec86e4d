/*
 * Leads the user into video recording in two steps. It first fetches the current user's info from
 * the server, then requests video and audio permissions through
 * RequestPermissionUtil.requestVideoAudio. The recorder screen opens only when both steps succeed.
 * A fetch error becomes a toast through ExceptionHandler, and a refused permission gets a toast
 * naming it.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;

import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ExceptionHandler;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * 用户视频录制
 *
 */

public class VideoVerifyAction extends Action {

    public static VideoVerifyAction newInstance(Activity context) {
        return new VideoVerifyAction(context);
    }

    private VideoVerifyAction(Activity context) {
        super(context);
    }

    @Override
    public void run() {
        // The id comes from the locally stored user, so UserBiz.getUserInfo must return a user
        // before this runs; the request then refreshes that same user.
        UserBiz.getMyUserInfo(UserBiz.getUserInfo().realmGet$userid()).subscribe(new SingleObserver<UserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(UserInfo t) {
                // Permissions are requested only after the fetch succeeds, so a failed request
                // never shows a permission prompt.
                RequestPermissionUtil.requestVideoAudio(context, new RequestPermissionUtil.RequestListener() {
                    @Override
                    public void onRequestSuccess() {
                        ActivityJumper.jumpToMediaRecorderActivity(context);
                    }

                    @Override
                    public void onRequestFail(String permission) {
                        ToastUtils.toastMsg(String.format("请同意%s，用于采集音视频数据", permission));
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.toastMsg(ExceptionHandler.handleException(e));
            }
        });
    }
}
