/*
 * Starts an audio or video call. startCall debounces taps and hands off to
 * startCallWithPermissionCheck, which requests storage, microphone and, for video, camera
 * permissions before realStartCall; justCall skips both steps. realStartCall may first show a
 * face-verification popup. doUserCall then asks the server to join and opens one of three call
 * screens depending on the response. An ApiError with code 501 opens the fast-charge dialog
 * instead.
 */
package com.gallarex.heartapp.biz;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.gallarex.publicmodule.FastChargeUtils;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.luck.picture.lib.utils.ToastUtils;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.nertc.view.NertcCallActivity;
import com.netease.nim.rabbit.pop.PopCallFaceView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.biz.VideoBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.List;

/**
 * 开启音视频通话
 */
public class StartCallUtils {
        //2000毫秒防止快速点击
    public static void startCall(final Activity context, final String account, final AVChatType type){
        // A second tap within 2000 ms of the previous one only shows a toast and does not start a
        // call.
        if (DoubleUtils.isFastDoubleClick(2000L)) {
            ToastUtils.showToast(context, "请勿频繁点击~");
            return;
        }
        startCallWithPermissionCheck(context, account, type);

    }

    /**
     * No debounce and no permission request happen here; the call goes straight to realStartCall.
     */
    public static void justCall(final Activity context, final String account, final AVChatType type){
        realStartCall(context, account, type);
    }
    //开启音视频通话（申请权限）
    public static void startCallWithPermissionCheck(final Activity context, final String account, final AVChatType type){
        if(context == null) return ;

        // The list returned for storage is extended in place, so it must be modifiable.
        List<String> permissionList = RequestPermissionUtil.getStoragePermissionList();
        permissionList.add(Manifest.permission.RECORD_AUDIO);
        // An audio call requests only the storage and microphone permissions.
        if(type == AVChatType.VIDEO) permissionList.add(Manifest.permission.CAMERA); //只有视频需要相机权限
        RequestPermissionUtil.requestPermission(context, new RequestPermissionUtil.RequestListener() {
            @Override
            public void onRequestSuccess() {
                realStartCall(context, account, type);
            }

            @Override
            public void onRequestFail(String permissionGroupName) {
                // On refusal the call is not started; only a toast naming the denied permission
                // group is shown.
                com.zenrilin.baselibs.utils.ToastUtils.toastMsg(String.format("请同意%s，用于采集音视频数据进行视频通话", permissionGroupName));
            }
        }, permissionList);
    }

    private static void realStartCall(Context context, final String account, final AVChatType type) {
        // UNKNOWN returns without any message.
        if(type == AVChatType.UNKNOWN) return ;
        UserInfo user = UserBiz.getUserInfo();
        final InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
        // Face verification is on only when a cached config exists and its face_analyze value
        // equals "1". A missing config turns it off.
        boolean needVideoCheck = initConfig != null && "1".equals(initConfig.realmGet$face_analyze());
        // Example: gender 2 with face_analyze "1" shows the popup, while gender 1, a null user or
        // verification off calls directly.
        if(user != null && user.realmGet$gender() != 1 && needVideoCheck){ //非男性且需要视频鉴定
            final PopCallFaceView faceView = new PopCallFaceView(context);
            // The new TextView is never attached to a layout. doUserCall runs only from
            // verifySuccess, so a call that fails verification is never placed.
            faceView.show(new TextView(context), account, type, new PopCallFaceView.CallListener() {
                @Override
                public void verifySuccess(Context context, String account, AVChatType type) {
                    doUserCall(context, account, type, initConfig);
                }
            });
        }else{//其他情况都正常拨打
            doUserCall(context, account, type, initConfig);
        }
    }

    public static void doUserCall(final Context context, final String account, final AVChatType type, final InitConfig initConfig) {
        // The dialog is shown before the join request and dismissed in onSuccess and in
        // onError(Throwable).
        final LoadingDialog mLoadingDialog = new LoadingDialog(context);
        mLoadingDialog.show();
        (type == AVChatType.VIDEO ? VideoBiz.join(account) : VideoBiz.audiojoin(account))
                .subscribe(new BaseRespObserver<JoinInfo>() {
            @Override
            public void onSuccess(JoinInfo joinInfo) {
                mLoadingDialog.dismiss();
                // black equal to 1 sends every call to the black-call activity, whatever
                // audio_edition says.
                boolean needCallLimit = initConfig != null && initConfig.realmGet$black() == 1;
                if(needCallLimit){
                    AVChatProfile.launchBlackCallActivity(context, account, type.getValue(), 1, joinInfo);
                    return;
                }
                //开启音视频通话界面
                if ("2.0".equals(joinInfo.audio_edition)) {
                    // Only audio_edition "2.0" opens NertcCallActivity. Any other value, including
                    // null, falls through to AVChatProfile.launch.
                    NertcCallActivity.startCallOther(context, joinInfo, account, type.getValue());
                } else {
                    AVChatProfile.launch(context, account, type.getValue(), 1, joinInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                // BaseRespObserver's own error handling runs before the dialog is dismissed and
                // the 501 check is made.
                super.onError(e);
                mLoadingDialog.dismiss();
                // Only an ApiError with code 501 leads to the charge dialog. Other errors get no
                // extra handling here.
                if(e instanceof ApiError && ((ApiError) e).getCode() == 501) {
                    handleStartVideo501(context);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // This overload only shows the message as a toast.
                com.zenrilin.baselibs.utils.ToastUtils.toastMsg(errorMsg);
            }
        });
    }


    private static void handleStartVideo501(Context context) {
        // Shows the fast-charge list dialog. The call is not retried from here.
        FastChargeUtils.getInstance().showFastChargeListDialog(null,"sendgift","call");
    }


}
