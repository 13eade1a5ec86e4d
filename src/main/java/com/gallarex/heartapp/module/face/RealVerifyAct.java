/*
 * Runs a two-step identity screen: the user first sets a head photo, then reads a protocol and
 * starts face verification through FaceVerifyManager. init fills content_ll with the upload view.
 * Tapping the upload area goes through onDialogResult to a storage permission request and the
 * media selector. The selector's result comes back in onActivityResult and is sent by
 * uploadHeadImage. Once a photo exists, afterLoadHead arms the step button, which opens the
 * protocol in showXieYi, and afterVerify swaps in a pass or fail view. The isVerifyIng flag is
 * shared by these click handlers to stop a second start while one is running.
 */
package com.gallarex.heartapp.module.face;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.MediaSelectorUtil;
import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.utils.ViewUtils;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.List;

public class RealVerifyAct extends BaseActivity {

    /**
     * Shared manager fetched with this activity; it is handed the loading dialog in initView and
     * is asked to start verification by the step buttons.
     */
    private FaceVerifyManager instance;
    private View contentView;
    private LoadingDialog mLoadingDialog;
    private LinearLayout content_ll;
    private TextView step1_status_tv;
    private TextView step2_status_tv;
    private TextView btn_step;
    private ImageView iv_avatar;
    private UserInfo userInfo;
    /**
     * Set true when a verification start is accepted, either after permission in afterLoadHead or
     * on the retry button; reset only in afterVerify. The click handlers that read it return early
     * while it is true.
     */
    private boolean isVerifyIng=false;

    @Override
    public void initView() {
        setBack();
        getTitleBar().mBackView.setText("");
        setTitle(R.string.face_verify_title);
        // Created before the manager call below so the same dialog can be passed to it at
        // setmLoadingDialog.
        mLoadingDialog=new LoadingDialog(this);
        instance=FaceVerifyManager.getInstance(this);
        content_ll = findViewById(R.id.content_ll);
        instance.setmLoadingDialog(mLoadingDialog);
        step_one_tv = findViewById(R.id.step_one_tv);
        step_one_finish_iv = findViewById(R.id.step_one_finish_iv);
        step1_status_tv = findViewById(R.id.step1_status_tv);
        step2_status_tv = findViewById(R.id.step2_status_tv);
    }

    @Override
    public void init() {
        // Clears content_ll first so that a repeated init shows one upload view, not a stack of
        // them.
        content_ll.removeAllViews();
        userInfo=UserBiz.getUserInfo();
        tab_ll = findViewById(R.id.tab_ll);
        tab_ll.getChildAt(0).setSelected(true);
        // The resize runs later through the view's message queue. Each tab gets 52% of the window
        // width, cast down: a 1080 px window gives 1080 * 0.52 = 561.6, stored as 561.
        tab_ll.getChildAt(0).post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = tab_ll.getChildAt(0).getLayoutParams();
                params.width=(int) (ViewUtils.getWindowWidth(RealVerifyAct.this)*0.52);
                tab_ll.getChildAt(0).setLayoutParams(params);
            }
        });
        tab_ll.getChildAt(1).post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = tab_ll.getChildAt(1).getLayoutParams();
                params.width=(int) (ViewUtils.getWindowWidth(RealVerifyAct.this)*0.52);
                tab_ll.getChildAt(1).setLayoutParams(params);
            }
        });
        contentView= getLayoutInflater().inflate(R.layout.view_verify_upload,content_ll,false);
        btn_step = contentView.findViewById(R.id.btn_step);
        btn_step.setSelected(false);
        iv_avatar = contentView.findViewById(R.id.iv_avatar);
        View line_ll=contentView.findViewById(R.id.avatar_line_ll);
        // The avatar line is shown selected only when gender equals 2.
        line_ll.setSelected(userInfo.realmGet$gender()==2);
        contentView.findViewById(R.id.upload_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
              // Reuses onDialogResult with request code 1, the only code that method acts on.
              onDialogResult(1,null);
            }
        });
        // A user who already has an uploaded avatar sees it at once, and the step button is armed
        // without a new upload.
        if ("1".equals(userInfo.realmGet$is_upload_avatar())&&userInfo.realmGet$avatar()!=null){
            afterLoadHead(userInfo.realmGet$avatar(),false);
        }
        content_ll.addView(contentView);
    }

    /**
     * 完成人脸认证
     * @param isPass 人脸是否认证成功
     */
    public void afterVerify(boolean isPass){
        // Clears the busy flag first so the retry button on the failure view can start again.
        isVerifyIng=false;
        content_ll.removeAllViews();
        if (isPass){
            contentView= getLayoutInflater().inflate(R.layout.view_face_verify_true,content_ll,false);
            // On success the verified mark is set on the cached user and saved back through
            // UserBiz.
            userInfo.realmSet$is_real_verifty(1);
            UserBiz.setUserInfo(userInfo);
        }else {
            contentView= getLayoutInflater().inflate(R.layout.view_face_verify_false,content_ll,false);
            btn_step = contentView.findViewById(R.id.btn_step);
            btn_step.setSelected(true);
            btn_step.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry calls getSignAndStart directly, without the protocol screen or the
                    // permission request used the first time.
                    if (isVerifyIng){return;}
                    isVerifyIng=true;
                    instance.getSignAndStart();
                }
            });
        }
        content_ll.addView(contentView);
    }

    /**
     * Only failure has a visible effect, an upload-failed toast; the success value is ignored.
     */
    private void faceCompare(String faceImage, String idCardImage) {
        NearbyBiz.faceCompareVerify(faceImage,idCardImage)
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object faceDetailResp) throws Exception {
                        return faceDetailResp;
                    }
                })
                // 消息观察者
                .subscribe(
                        //消息订阅者
                        new BaseRespObserver<Object>() {
                            @Override
                            public void onSuccess(Object value) {
                            }

                            @Override
                            public void onError(String reason) {
                                ToastUtils.toastMsg(R.string.upload_failed);
                            }
                        }
                );
    }


    /**
     * The data argument is not read. Storage permissions are requested, and the avatar selector
     * opens only if they are granted. A denial shows a toast naming the refused permissions as
     * needed for avatar upload.
     */
    public void onDialogResult(final int requestCode, Intent data) {
        if (requestCode == 1) {
            RequestPermissionUtil.requestPermission(this
                    , new RequestPermissionUtil.RequestListener() {
                        @Override
                        public void onRequestSuccess() {
                            MediaSelectorUtil.selectAvatar(RealVerifyAct.this,true);
                        }

                        @Override
                        public void onRequestFail(String desc) {
                            ToastUtils.toastMsg(String.format("请同意%s，才可以使用上传头像功能",desc));
                        }
                    }
                    , RequestPermissionUtil.getStoragePermissionList()
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            switch (requestCode) {
                case 1:
                    List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                    if (result==null)return;
                    // Each selected item starts its own upload of its cropped file path.
                    for (LocalMedia media : result) {
                        uploadHeadImage(media.getCutPath());
                        Log.e("media",media.getCutPath());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the loading dialog, uploads the file, then sends the returned string to
     * updateHeadImage. A null Single from UserBiz.upload ends at once with a toast and a dismissed
     * dialog. On success the dialog is closed inside afterLoadHead; on error it is closed here.
     */
    private void uploadHeadImage(final String photopath) {
        mLoadingDialog.show();
        Single<String> upload = UserBiz.upload(photopath); // 上传
        if (upload==null){
            ToastUtils.toastMsg(R.string.upload_failed);
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            return;
        }
        upload.flatMap(new Function<String, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(final String s) throws Exception {
                // zip waits for the head-image update and then passes the uploaded string through,
                // discarding the UserUpdateResp.
                return Single.zip(UserBiz.updateHeadImage(s), Single.just(s),  // 更新
                        new BiFunction<UserUpdateResp, String, String>() {
                            @Override
                            public String apply(UserUpdateResp userUpdateResp, String s) throws Exception {
                                return s;
                            }
                        });
            }
        }).subscribe(new BaseRespObserver<String>() {

            @Override
            public void onSuccess(String value) {
                ToastUtils.toastMsg(R.string.upload_image_success);
                // Shows the local cropped file, not the string returned by the upload.
                afterLoadHead(photopath,true);

            }

            @Override
            public void onError(String reason) {
                ToastUtils.toastMsg(R.string.upload_failed);
                mLoadingDialog.dismiss();
            }
        });

    }

    /**
     * Draws the photo with rounded corners of radius 10, closes the loading dialog and replaces
     * the step button's listener. The busy flag is set only after permission is granted, so a
     * denied request leaves the button usable.
     */
    public void afterLoadHead(String photoPath,boolean isNetForNewFile){
        GlideImageUtil.loadRound(photoPath, iv_avatar, 10);
        mLoadingDialog.dismiss();
        btn_step.setSelected(true);
        btn_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVerifyIng){return;}
                // The context from getMContext is cast to Activity for the permission request.
                RequestPermissionUtil.requestPermission((Activity) getMContext()
                        , new RequestPermissionUtil.RequestListener() {
                            @Override
                            public void onRequestSuccess() {
                                isVerifyIng=true;
                                showXieYi();
                            }

                            @Override
                            public void onRequestFail(String desc) {
                                ToastUtils.toastMsg(String.format("请同意%s，才可以使用人脸认证功能",desc));
                            }
                        }
                        , RequestPermissionUtil.getStoragePermissionList()
                );
            }
        });
    }



    private RelativeLayout tab_ll;
    private View step_one_tv,step_one_finish_iv;
    /**
     * Moves the tab selection to the second tab, hides the step-one label and shows its finish
     * icon. It updates both status texts and replaces the content with the protocol text, rendered
     * from an HTML string resource. Its button guards only against fast double clicks, not the
     * isVerifyIng flag.
     */
    public void showXieYi() {
        tab_ll.getChildAt(0).setSelected(false);
        tab_ll.getChildAt(1).setSelected(true);
        step_one_tv.setVisibility(View.GONE);
        step_one_finish_iv.setVisibility(View.VISIBLE);
        content_ll.removeAllViews();
        step1_status_tv.setText(getString(R.string.face_verify_status_uploading));
        step2_status_tv.setText(getString(R.string.face_verify_status_doing));
        contentView= getLayoutInflater().inflate(R.layout.view_face_protocol,content_ll,false);
        TextView content_tv1 = contentView.findViewById(R.id.content_tv);
        content_tv1.setText(Html.fromHtml(getString(R.string.face_verify_protocl)));
        content_ll.addView(contentView);
        btn_step = contentView.findViewById(R.id.btn_step);
        btn_step.setSelected(true);
        btn_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                instance.getSignAndStart();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.act_real_verify;
    }
}
