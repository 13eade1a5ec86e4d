/*
 * Screen for creating a club. The user may pick an avatar from the gallery or the camera through
 * SelectAvatarDialog and CameraTools, may type a name, and then taps create. The presenter answers
 * through onTipMsg(String), which shows a toast and closes the loading dialog, or through
 * createClubSuccess, which opens the new club by its id and finishes this screen. onActivityResult
 * passes photo results to CameraTools. Its callback shows the chosen image as a circle and stores
 * the image path in clubHead.
 */
package com.gallarex.heartapp.module.club.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.dialog.SelectAvatarDialog;
import com.gallarex.heartapp.mvp.mvpview.ClubCreateMvpView;
import com.gallarex.heartapp.mvp.presenter.ClubCreatePresenter;
import com.gallarex.heartapp.utils.CameraTools;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

/**
 * 创建俱乐部
 */
public class ClubCreateActivity extends BaseActivity implements ClubCreateMvpView, SelectAvatarDialog.OnAvatarListener {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.btn_create)
    Button btn_create;

    private LoadingDialog loadingDialog;

    private ClubCreatePresenter presenter;

    /**
     * Default name built from the logged-in user's nickname; it stays null when there is no user.
     */
    private String clubName;
    /**
     * Path of the chosen avatar image; it stays null until a photo is picked.
     */
    private String clubHead;

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_create;
    }

    @Override
    protected boolean showTitleBar() {
        return true;
    }

    @Override
    public void initView() {
    }

    private CameraTools mCameraTools;
    private SelectAvatarDialog mSelectAvatarDialog;

    @Override
    public void init() {
        setBack();
        setTitle("创建俱乐部");

        UserInfo loginUser = UserBiz.getUserInfo();
        if (loginUser != null) {
            // For example, the nickname "Ann" gives "Ann的俱乐部". This value is set only as a hint,
            // so the field stays empty unless the user types something.
            clubName = String.format("%s的俱乐部", loginUser.realmGet$nickname());
        }
        if (!TextUtils.isEmpty(clubName)) {
            et_name.setHint(clubName);
        }

        presenter = new ClubCreatePresenter(this);
        loadingDialog = new LoadingDialog(this);
        mCameraTools = new CameraTools(this, true);
        mCameraTools.setPhotoBack(new CameraTools.PhotoBack() {
            @Override
            public void getPhoto(String path) {
                // An empty path is ignored, so the earlier avatar and clubHead stay as they were.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                GlideImageUtil.loadCircle(path, iv_head);
                clubHead = path;
            }
        });
        mSelectAvatarDialog = new SelectAvatarDialog(this);
        mSelectAvatarDialog.setOnAvatarListener(this);
    }

    @OnClick({R.id.iv_head, R.id.btn_create})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                //选择头像
                mSelectAvatarDialog.show();
                mSelectAvatarDialog.setTitle("请选择照片");
                break;
            case R.id.btn_create:
                //创建
                loadingDialog.show();
                String name = et_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    //使用默认名字
                    name = clubName;
                }
                //请求服务
                presenter.createClub(name, clubHead);
                break;
        }
    }

    /**
     * Numeric messages are ignored, so they do not close the loading dialog.
     */
    @Override
    public void onTipMsg(int msg) {
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void createClubSuccess(String clubId) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ActivityJumper.jumpToClub(this, clubId);
        finish();
    }

    @Override
    public void onAlbum() {
        // The gallery opens only after the storage permissions are granted. If a permission is
        // refused, a toast names it.
        RequestPermissionUtil.requestPermission(this, new RequestPermissionUtil.RequestListener() {

            @Override
            public void onRequestSuccess() {
                mCameraTools.doPickPhotoFromGallery();
            }

            @Override
            public void onRequestFail(String permissionName) {
                ToastUtils.toastMsg(String.format("请同意%s，用于访问本地相册，上传图片功能", permissionName));
            }

        }, RequestPermissionUtil.getStoragePermissionList());
    }

    @Override
    public void onTakePhoto() {
        List<String> list = RequestPermissionUtil.getStoragePermissionList();
        // The camera permission is added to the storage list so that all of them are asked for in
        // one request before doTakePhoto runs.
        list.add(Manifest.permission.CAMERA);
        RequestPermissionUtil.requestPermission(this, new RequestPermissionUtil.RequestListener() {

            @Override
            public void onRequestSuccess() {
                mCameraTools.doTakePhoto();
            }

            @Override
            public void onRequestFail(String permissionName) {
                ToastUtils.toastMsg(String.format("请同意%s，用于拍摄照片上传头像功能", permissionName));
            }

        }, list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CameraTools handles the result before the base activity does, and it may then trigger
        // the getPhoto callback.
        mCameraTools.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Before teardown, the presenter is detached and the loading dialog is dismissed and
        // dropped, so the dialog does not stay attached to the closing activity's window.
        if (presenter != null) {
            presenter.detachView();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

}
