/*
 * Collects a real-name verification: a name, an ID number and two ID card photos, front and back,
 * then uploads them as one multipart request. Tapping an image sets imgType and opens the photo
 * dialog. The dialog's choice requests permissions, then has CameraTools pick from the gallery or
 * take a photo. Activity results go on to CameraTools, whose PhotoBack callback stores the path in
 * pic1 or pic2 and shows it. The commit button checks every field, builds the two file parts and
 * calls NearbyBiz.nameAuth. Clicks on the images rely on init having created mCameraTools and
 * mSelectAvatarDialog.
 */
package com.gallarex.heartapp.module.live.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.dialog.SelectAvatarDialog;
import com.gallarex.heartapp.utils.CameraTools;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NameAuthActivity extends BaseActivity {
    @BindView(R.id.iv_pic1)
    ImageView ivPic1;
    @BindView(R.id.iv_pic2)
    ImageView ivPic2;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.et_name)
    EditText etName;
    private CameraTools mCameraTools;
    private SelectAvatarDialog mSelectAvatarDialog;

    /**
     * Local file paths of the front and back photos. Each stays null until CameraTools delivers a
     * picture for that slot, and commit refuses to send while either is empty.
     */
    private String pic1, pic2;
    // 0：正面 1：反面
    private int imgType;

    @Override
    public int getContentViewId() {
        return R.layout.activity_name_auth;
    }

    @Override
    public void initView() {
        getTitleBar().setTitle("实名验证").setBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.iv_pic1, R.id.iv_pic2, R.id.btn_commit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pic1:
                // imgType records which slot the next delivered photo fills. The PhotoBack
                // callback reads it later, so it has to be set before the dialog opens.
                imgType = 0;
                mSelectAvatarDialog.show();
                break;
            case R.id.iv_pic2:
                imgType = 1;
                mSelectAvatarDialog.show();
                break;
            case R.id.btn_commit:
                // The checks run in a fixed order: name, ID, front photo, back photo. The first
                // empty one shows its toast and returns, so one tap gives at most one message.
                // Text is not trimmed, so a field holding only spaces passes.
                String name = etName.getText().toString();
                String id = etId.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.toastMsg("请填写姓名！");
                    return;
                }
                if (TextUtils.isEmpty(id)) {
                    ToastUtils.toastMsg("请填写身份证号码！");
                    return;
                }
                if (TextUtils.isEmpty(pic1)) {
                    ToastUtils.toastMsg("请选择身份证正面图片！");
                    return;
                }
                if (TextUtils.isEmpty(pic2)) {
                    ToastUtils.toastMsg("请选择身份证反面图片！");
                    return;
                }
                commit(name, id);
                break;
        }
    }

    private void commit(String name, String id) {
        // The form field names "positive" and "back" tell the two images apart in the request.
        // Each part's filename is the last segment of its path.
        MultipartBody.Part body1 = getImgBody("positive", pic1);
        MultipartBody.Part body2 = getImgBody("back", pic2);
        // The activity closes only on success. On error it shows the server message and keeps the
        // form filled in, so the user can tap commit again.
        NearbyBiz.nameAuth(name, id, body1, body2).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String msg) {
                ToastUtils.toastMsg(msg);
            }

            @Override
            public void onSuccess(VoidObject obj) {
                ToastUtils.toastMsg("实名认证资料提交成功, 请耐心等待审核");
                finish();
            }
        });
    }

    private MultipartBody.Part getImgBody(String type, String path) {
        File file = new File(path);
        // The whole file is sent as a raw octet-stream body. This method does not check that the
        // path still points to an existing file.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/octet-stream"), file);
        return MultipartBody.Part.createFormData(type,
                file.getName(), requestBody);
    }

    @Override
    public void init() {
        mCameraTools = new CameraTools(this, false);
        mCameraTools.setPhotoBack(new CameraTools.PhotoBack() {
            @Override
            public void getPhoto(String picturePath) {
                // imgType picks both the preview view and the field, so with imgType 1 the picture
                // loads into ivPic2 and its path goes to pic2. Picking again for the same slot
                // overwrites the earlier path.
                GlideImageUtil.load(picturePath, imgType == 0 ? ivPic1 : ivPic2);
                if (imgType == 0) pic1 = picturePath;
                else pic2 = picturePath;
            }
        });
        mSelectAvatarDialog = new SelectAvatarDialog(this);
        mSelectAvatarDialog.setTitle("请选择照片");
        mSelectAvatarDialog.setOnAvatarListener(new SelectAvatarDialog.OnAvatarListener() {
            @Override
            public void onAlbum() {
                pickPhotoFromGalleryWithPermissionCheck();
            }

            @Override
            public void onTakePhoto() {
                initUMPermission();
            }
        });
    }

    /**
     * 从相册选取
     */
    private void pickPhotoFromGalleryWithPermissionCheck() {
        RequestPermissionUtil.requestPermission(this, new RequestPermissionUtil.RequestListener() {
            @Override
            public void onRequestSuccess() {
                mCameraTools.doPickPhotoFromGallery();
            }

            @Override
            public void onRequestFail(String permission) {
                ToastUtils.toastMsg(String.format("请同意%s，用于访问本地相册，上传图片功能", permission));
            }
        }, RequestPermissionUtil.getStoragePermissionList());
    }

    /**
     * 拍摄照片
     */
    private void initUMPermission() {

        // Taking a photo needs the camera permission on top of the storage permissions the gallery
        // path asks for.
        List<String> permissions = RequestPermissionUtil.getStoragePermissionList();
        permissions.add(Manifest.permission.CAMERA);
        RequestPermissionUtil.requestPermission(this, new RequestPermissionUtil.RequestListener() {
            @Override
            public void onRequestSuccess() {
                mCameraTools.doTakePhoto();
            }

            @Override
            public void onRequestFail(String permission) {
                ToastUtils.toastMsg(String.format("请同意%s，用于拍摄照片上传头像功能", permission));
            }
        }, permissions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go on to CameraTools so it can handle the gallery and camera requests it started
        // on behalf of this activity.
        mCameraTools.onActivityResult(requestCode, resultCode, data);
    }
}
