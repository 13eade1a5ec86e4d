/*
 * Shows the user's album as a three-column grid and lets them add photos or open a filled cell to
 * delete it. New images go from SelectPhotoDialog through a storage permission request and the
 * media picker into onActivityResult, which uploads each file through ManagePhotoPresenter.
 * heardSuccess then saves each returned URL as a photo entry, and managePhotoSuccess redraws the
 * grid from the saved album. The fields plists and index carry state between these callbacks, and
 * both back paths flag a live FriendDetailsActivity for refresh.
 */
package com.gallarex.heartapp.module.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.base.CActivityManager;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.MediaSelectorUtil;
import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.dialog.SelectPhotoDialog;
import com.gallarex.heartapp.module.home.FriendDetailsActivity;
import com.gallarex.heartapp.module.mine.adapter.ManageAdapter;
import com.gallarex.heartapp.mvp.mvpview.ManagePhotoMvpView;
import com.gallarex.heartapp.mvp.presenter.ManagePhotoPresenter;
import com.gallarex.heartapp.widget.GridSpacingItemDecoration;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.dalretec.modellib.data.model.MPhotoList;
import com.dalretec.modellib.data.model.ManageList;
import com.dalretec.modellib.data.model.Plist;

import java.util.ArrayList;
import java.util.List;

public class ManagePhotoActivity extends BaseActivity implements ManagePhotoMvpView, BaseQuickAdapter.OnItemChildClickListener, BaseDialogFragment.DialogResultListener {


    @BindView(R.id.rv_manage_list)
    RecyclerView rv_manage_list;

    private ManageAdapter manageAdapter;
    private LoadingDialog mLoadingDialog;
    private ManagePhotoPresenter photoPresenter;
    private SelectPhotoDialog photoDialog;
    private List<LocalMedia> picList;
    String filePath;
    /**
     * Mirror of the grid's rows, sent as JSON to DeletePhotosActivity, so each path that replaces
     * the adapter data also reassigns it.
     */
    List<Plist> plists;
    /**
     * 1-based position of the last tapped cell, 0 until one is tapped; it is never reset, so a
     * later pick from the title button continues from the last tapped cell.
     */
    int index;
    String album_photo;

    @Override
    public void init() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_manage_photo;
    }

    @Override
    public void initView() {
        // Mirrors the hardware back key in onKeyDown: flag FriendDetailsActivity for refresh if
        // CActivityManager still holds one, then finish.
        getTitleBar().setLeftTextAndClick("我的照片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendDetailsActivity friendDetailsActivity = (FriendDetailsActivity) CActivityManager.getInstance().getActivity(FriendDetailsActivity.class);
                if (friendDetailsActivity!=null)
                friendDetailsActivity.setRefresh(true);
                finish();
            }
        });

        getTitleBar().setTitleRightView(R.mipmap.ic_add_photo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new SelectPhotoDialog().setDesc("请上传本人真实生活照片")
                        .setResultListener(ManagePhotoActivity.this)
                        .show(getSupportFragmentManager(), null);

            }
        });
        getTitleBar().setRightLabel(R.string.ui_add_photo);

        picList = new ArrayList<>();
        album_photo = getIntent().getStringExtra("album_photo");
        mLoadingDialog = new LoadingDialog(this);
        photoPresenter = new ManagePhotoPresenter();
        photoPresenter.attachView(this);

        initPhoto();
    }

    private void initPhoto() {

        // Without album data no adapter is created, so no cells exist to tap; the title-bar add
        // button still works.
        if (TextUtils.isEmpty(album_photo)) return;

        plists = GsonUtils.gson2List(album_photo, Plist.class);

        manageAdapter = new ManageAdapter();
        manageAdapter.setNewData(plists);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(ManagePhotoActivity.this, 3);
        rv_manage_list.setLayoutManager(mGridLayoutManager);
        rv_manage_list.setAdapter(manageAdapter);
        GridSpacingItemDecoration mItemDecoration = new GridSpacingItemDecoration(3, ScreenUtil.dip2px(2.0f), true);
        rv_manage_list.addItemDecoration(mItemDecoration);

        manageAdapter.setOnItemChildClickListener(this);

    }

    /**
     * Shows the loading dialog once per file; heardSuccess or heardError hides it.
     */
    private void uploadHeadImage(String file) {
        mLoadingDialog.show();
        photoPresenter.setHeard(file);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by DeletePhotosActivity and the media picker, told apart by
        // result code: 2 from DeletePhotosActivity, RESULT_OK (-1) from the picker, so this test
        // must stay ahead of the else branch.
        if (requestCode == 1 && resultCode == 2) {
            if (data != null) {
                MPhotoList mPhotoList = GsonUtils.gson2T(data.getStringExtra("photoList"), MPhotoList.class);

                refreshList(mPhotoList);
            }

        } else {
            if (resultCode == RESULT_OK && data != null) {


                switch (requestCode) {

                    case 1:
                        //图片选择结果回调
                        picList = PictureSelector.obtainSelectorList(data);
                        // Each picked image is uploaded on its own, so picking three starts three
                        // setHeard calls.
                        for (int i = 0; i < picList.size(); i++) {

                            // Prefer the compressed copy, fall back to the original path, and turn
                            // a content URI into a file path before upload.
                            filePath = picList.get(i).getCompressPath();

                            if (TextUtils.isEmpty(filePath)) {
                                filePath = picList.get(i).getPath();
                            }
                            if (PictureMimeType.isContent(filePath)) {
                                filePath = PictureFileUtils.getPath(this, Uri.parse(filePath));
                            }

                            uploadHeadImage(filePath);

                        }
                        break;
                }
            }
        }
    }

    @Override
    public void managePhotoSuccess(MPhotoList mPhotoList) {

        // A null response or null data returns here without hiding the loading dialog.
        if (mPhotoList == null) return;

        if (mPhotoList.data == null) return;

        ToastUtils.toastMsg("相册保存成功");

        // The toast and dismiss happen at once, but the grid is replaced 500 ms later; plists is
        // then reassigned so the next delete screen gets the saved album.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (manageAdapter == null) return;
                manageAdapter.setNewData(mPhotoList.data);
                plists = manageAdapter.getData();
            }
        }, 500);


        mLoadingDialog.dismiss();
    }

    /**
     * Only reached after a cell tap, which needs the adapter built in initPhoto. A null response
     * or empty data clears the grid.
     */
    private void refreshList(MPhotoList mPhotoList) {

        List<Plist> tempList = new ArrayList<>();
        if (mPhotoList != null && mPhotoList.data.isEmpty() == false) {
            tempList.addAll(mPhotoList.data);
        }
        plists = tempList;
        manageAdapter.setNewData(plists);
    }

    @Override
    public void managePhotoError(String msg) {
        ToastUtils.toastMsg(msg);
        mLoadingDialog.dismiss();
    }

    @Override
    public void heardSuccess(String url) {

        // Each URL is saved as its own one-entry list, so a multi-image pick sends one setPhoto
        // per image.
        List<ManageList> manageLists = new ArrayList<>();
        ManageList manageList = new ManageList();
        manageList.url = url;
        // order is the 1-based cell last tapped, for example 3 for the third cell, and each
        // further image of the same pick takes the next cell. It stays 0, the end, until a cell
        // is tapped.
        manageList.order = index == 0 ? 0 : index++;
        manageList.status = "0";
        manageLists.add(manageList);


        // Skips saving when the upload returns after the activity has begun finishing.
        if (!ManagePhotoActivity.this.isFinishing()) {

            mLoadingDialog.show();
            photoPresenter.setPhoto(GsonUtils.gson2String(manageLists));

            // Hidden as soon as setPhoto returns; the save result is reported through
            // managePhotoSuccess or managePhotoError.
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void heardError(String msg) {

        ToastUtils.toastMsg(R.string.upload_failed);

        mLoadingDialog.dismiss();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // index is set before either branch, so an upload started from an empty cell targets that
        // cell; tapping position 2 sets index 3.
        if (view.getId() == R.id.iv_manage_photo) {
            index = position + 1;
            String src = ((Plist) adapter.getItem(position)).realmGet$src();
            // An empty src marks a free cell and opens the add dialog; a filled cell opens
            // DeletePhotosActivity with the tapped position and the whole list.
            if (TextUtils.isEmpty(src)) {
                new SelectPhotoDialog().setDesc("请上传本人真实生活照片")
                        .setResultListener(this)
                        .show(getSupportFragmentManager(), null);

            } else {

                Intent intent = new Intent(ManagePhotoActivity.this, DeletePhotosActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("photoList", GsonUtils.gson2String(plists));
                startActivityForResult(intent, 1);

            }

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the refresh flag is set before finishing; other keys get default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            FriendDetailsActivity friendDetailsActivity = (FriendDetailsActivity) CActivityManager.getInstance().getActivity(FriendDetailsActivity.class);
            if (friendDetailsActivity!=null)
            friendDetailsActivity.setRefresh(true);

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    //选择相册动作回调
    @Override
    public void onDialogResult(int requestCode, Intent data) {
        switch (requestCode) {
            case 1: {
                // The picker opens only once storage permissions are granted; on refusal the toast
                // names the denied permission.
                RequestPermissionUtil.requestPermission(ManagePhotoActivity.this, new RequestPermissionUtil.RequestListener() {
                    @Override
                    public void onRequestSuccess() {
                        MediaSelectorUtil.selectImg(ManagePhotoActivity.this, 9, true, null);
                    }

                    @Override
                    public void onRequestFail(String permissionName) {
                        ToastUtils.toastMsg(String.format("请同意%s，用于访问本地相册，上传头像功能", permissionName));
                    }
                }, RequestPermissionUtil.getStoragePermissionList());

                break;
            }
            default:
                break;
        }
    }



    @Override
    public void onTipMsg(String msg) {

    }

    @Override
    public void onTipMsg(int strResId) {

    }
}
