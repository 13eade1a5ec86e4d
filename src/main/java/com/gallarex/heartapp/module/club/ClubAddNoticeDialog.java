/*
 * Dialog where the user writes a club notice for a room, with a title, a description and an
 * optional gallery picture, then previews or saves it. init creates the presenter and the camera
 * helper, and registers a PhotoBack callback that shows the picked picture in iv_pic and stores
 * its path in filePath. onActivityResult hands every activity result to that helper. Preview and
 * save both read the text fields and filePath at the moment of the click. A successful save comes
 * back through addNoticeSuccess, which shows a toast and closes the dialog.
 */
package com.gallarex.heartapp.module.club;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.mvp.mvpview.ClubAddNoticeMvpView;
import com.gallarex.heartapp.mvp.presenter.ClubAddNoticePresenter;
import com.gallarex.heartapp.utils.CameraTools;
import com.dalretec.modellib.data.model.avclub.ClubNoticeInfo;

public class ClubAddNoticeDialog extends BaseDialogFragment implements ClubAddNoticeMvpView {

    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_desc)
    EditText et_desc;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;

    private String roomId;
    /**
     * Path of the chosen picture; it stays null until a non-empty path arrives through PhotoBack,
     * so preview and save pass null when no picture was picked.
     */
    private String filePath;
    private CameraTools mCameraTools;
    private ClubAddNoticePresenter presenter;

    /**
     * Returns this so the call can be chained before show; it must run before the save button is
     * used, or the presenter receives a null room id.
     */
    public ClubAddNoticeDialog setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_club_add_notice;
    }

    @Override
    protected boolean cancelOutside() {
        return false;
    }

    @OnClick({R.id.iv_close, R.id.btn_add, R.id.btn_preview, R.id.btn_save})
    public void click(View view) {
        // Quick repeated taps are dropped before any branch runs, on top of the debouncing
        // listener that the binding class installs.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_close:  //关闭
                dismiss();
                break;
            case R.id.btn_add:  //添加照片
                // The gallery opens only after the storage permissions are granted; a refusal only
                // shows a toast that names the denied permission.
                RequestPermissionUtil.requestPermission(getActivity(),
                    new RequestPermissionUtil.RequestListener() {
                        @Override
                        public void onRequestSuccess() {
                            mCameraTools.doPickPhotoFromGallery();
                        }

                        @Override
                        public void onRequestFail(String permissionName) {
                            ToastUtils.toastMsg(String
                                .format("请同意%s，用于访问本地相册，上传头像功能", permissionName));
                        }
                    }, RequestPermissionUtil.getStoragePermissionList());
                break;
            case R.id.btn_preview: {  //预览
                // Builds an unsaved ClubNoticeInfo from the current fields so the notice can be
                // shown as it would look, without calling the presenter.
                ClubNoticeInfo noticeInfo = new ClubNoticeInfo();
                noticeInfo.title = et_title.getText().toString();
                noticeInfo.desc = et_desc.getText().toString();
                noticeInfo.image = filePath;
                new ClubNoticeDialog().setData(noticeInfo).show(getActivity().getSupportFragmentManager(), null);
                break;
            }
            case R.id.btn_save: //保存
                // The texts are passed exactly as typed; this method does no emptiness check
                // before handing them over.
                presenter.clubUpdateNotice(roomId, et_title.getText().toString(), et_desc.getText().toString(), filePath);
                break;
        }
    }

    @Override
    protected void init() {
        presenter = new ClubAddNoticePresenter(this);
        // Must exist before the add button is tapped, since onRequestSuccess and onActivityResult
        // both call it directly.
        mCameraTools = new CameraTools(this, false);
        mCameraTools.setPhotoBack(new CameraTools.PhotoBack() {
            @Override
            public void getPhoto(String filePath) {
                // An empty path leaves the previous picture and filePath unchanged.
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }
                GlideImageUtil.loadRound(filePath, iv_pic, 10);
                ClubAddNoticeDialog.this.filePath = filePath;
                iv_pic.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded without checking requestCode or resultCode.
        mCameraTools.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void onTipMsg(int msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created in init, so the null check covers a dialog that is destroyed
        // before init has run.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void addNoticeSuccess() {
        ToastUtils.toastMsg("保存成功");
        // After a successful save the dialog closes itself, and the typed content is not kept.
        dismiss();
    }
}
