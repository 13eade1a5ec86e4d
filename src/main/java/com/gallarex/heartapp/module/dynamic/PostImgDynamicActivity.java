/*
 * Screen for composing and publishing a post made of text plus images or a video. The starting
 * selection is a JSON list kept in shared properties under SELECT_PIC, and it is reloaded when
 * result code 99 or 100 comes back. Sending uploads media one item at a time through
 * PostBlogPresenter. Each image success callback advances upLoadIndex and starts the next upload,
 * posting the collected URLs after the last item, while a video posts as soon as it is uploaded.
 * The presenter callbacks implemented here drive the loading overlay, the retry dialog and the
 * closing of the screen.
 */
package com.gallarex.heartapp.module.dynamic;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.base.CActivityManager;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.MediaSelectorUtil;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.dynamic.adapter.GridImageAdapter;
import com.gallarex.heartapp.module.home.FriendDetailsActivity;
import com.gallarex.heartapp.mvp.mvpview.PostBlogMvpView;
import com.gallarex.heartapp.mvp.presenter.PostBlogPresenter;
import com.gallarex.heartapp.widget.GridSpacingItemDecoration;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;

import java.util.ArrayList;

public class PostImgDynamicActivity extends BaseActivity implements GridImageAdapter.onAddPicClickListener, GridImageAdapter.OnItemClickListener, PostBlogMvpView {
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    @BindView(R.id.et_content)
    TextView et_content;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.image_rl_loading)
    RelativeLayout image_rl_loading;
    private GridImageAdapter imageAdapter;
    /**
     * Media shown in the grid and uploaded in list order; getPicList replaces a null value with an
     * empty list.
     */
    private ArrayList<LocalMedia> picList;
    /**
     * Selection mode from the intent extra "type", default 2: 2 starts empty and clears the stored
     * selection, 0 limits the grid to 1 item, and any other value allows 9. It is also passed to
     * presenter.uploadFile.
     */
    private int type;
    private String topicId;
    private PostBlogPresenter presenter;
    private String filePath;
    private LoadingDialog loadingDialog;
    /**
     * Uploaded image URLs joined with commas, rebuilt on every send.
     */
    private StringBuilder upLoadImg;
    /**
     * Position in picList of the item being uploaded; reset to 0 on every send.
     */
    private int upLoadIndex = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_post_dynamic;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // The decoration gets the same column count of 4 as the layout manager, with 5dp spacing.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rv_pic.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtil.dip2px(5.0F), true));
        rv_pic.setLayoutManager(gridLayoutManager);
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Type 2 only clears the stored selection and keeps picList as it is, which is null on the
     * first call and then becomes an empty list. Other types parse the stored JSON and fall back
     * to an empty list when parsing yields null. The adapter is refreshed only if it already
     * exists, so the first call from init just fills picList before the adapter is built.
     */
    private void getPicList() {
        if (type == 2) {
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.SELECT_PIC, "");
        } else {
            picList = (ArrayList<LocalMedia>) GsonUtils.gson2List(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.SELECT_PIC, ""), LocalMedia.class);
        }
        if (null == picList) {
            picList = new ArrayList<>();
        }
        if (null != imageAdapter) {
            imageAdapter.setList(picList);
            imageAdapter.setSelectMax(type == 0 ? 1 : 9);
            imageAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void init() {
        // type must be read before getPicList, which branches on it.
        type = getIntent().getIntExtra("type", 2);
        getPicList();
        imageAdapter = new GridImageAdapter(this, this);
        imageAdapter.setOnItemClickListener(this);
        imageAdapter.setList(picList);
        rv_pic.setAdapter(imageAdapter);
        presenter = new PostBlogPresenter(this);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_send, R.id.image_rl_loading, R.id.rlRoot})
    @Override
    public void onClick(View v) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rlRoot:
                hideInputMethod();
                break;
            case R.id.tv_cancel:
                cancelTips();
                break;
            case R.id.tv_send:
                hideInputMethod();
                // The buffer and index are reset before every send, so a new send after a failure
                // starts again from the first item.
                upLoadImg = new StringBuilder();
                upLoadIndex = 0;
                // Text-only post: the text must not be empty, both media arguments are empty
                // strings, and no overlay is shown.
                if (picList == null || picList.isEmpty()) {
                    if (TextUtils.isEmpty(et_content.getText().toString())) {
                        ToastUtils.toastMsg("请输入动态内容");
                        return;
                    }
                    presenter.postBlog(et_content.getText().toString(), "", "", topicId);
                    return;
                }
                // The overlay stays up until a failure handler or postBlogSuccess hides it.
                showLoadingView();
                startUpload();
                break;
        }
    }

    private void hideInputMethod() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
        et_content.clearFocus();
    }

    private void showLoadingView() {
        image_rl_loading.setVisibility(View.VISIBLE);
        // Disabling send stops a second tap from starting a parallel upload chain while this one
        // runs.
        tv_send.setClickable(false);
    }

    private void cancelLoadingView() {
        image_rl_loading.setVisibility(View.GONE);
        tv_send.setClickable(true);
    }

    /**
     * Uploads the item at upLoadIndex and does nothing once the index is past the end. A video
     * gets a thumbnail, and the thumbnail and file are uploaded together; any other type goes
     * through uploadImgFile. An empty path or thumbnail hides the overlay and ends the chain with
     * a toast.
     */
    private void startUpload() {
        if (picList != null && !picList.isEmpty() && upLoadIndex < picList.size()) {
            int mimeType = PictureMimeType.getMimeType(picList.get(upLoadIndex).getMimeType());
            if (mimeType == SelectMimeType.ofVideo()) {
                String filePath = picList.get(upLoadIndex).getPath();
                if (TextUtils.isEmpty(filePath)) {
                    cancelLoadingView();
                    ToastUtils.toastMsg("文件获取失败，请重新选择文件~");
                    return;
                }
                String videoImg = MediaUtils.getVideoThumbnail(PostImgDynamicActivity.this, filePath).getVideoThumbnail();
                if (TextUtils.isEmpty(videoImg)) {
                    cancelLoadingView();
                    ToastUtils.toastMsg("文件读取失败，请重新选择文件~");
                    return;
                }
                if (PictureMimeType.isContent(videoImg)) {
                    videoImg = PictureFileUtils.getPath(this, Uri.parse(videoImg));
                }
                if (PictureMimeType.isContent(filePath)) {
                    filePath = PictureFileUtils.getPath(this, Uri.parse(filePath));
                }
                //上传文件
                presenter.startUploadVideoFile(videoImg, filePath);
            } else {
                uploadImgFile();
            }
        }
    }

    /**
     * Prefers the compressed copy and falls back to the original path, stopping the send if both
     * are empty. The chosen path is stored in the filePath field.
     */
    private void uploadImgFile() {
        filePath = picList.get(upLoadIndex).getCompressPath();
        if (TextUtils.isEmpty(filePath)) {
            filePath = picList.get(upLoadIndex).getPath();
            if (TextUtils.isEmpty(filePath)) {
                cancelLoadingView();
                ToastUtils.toastMsg("上传失败，请重新选择文件~");
                return;
            }
        }
        presenter.uploadFile(filePath, type);
    }

    /**
     * OK shows the overlay again and retries only the current upLoadIndex through the image path,
     * keeping the URLs already collected in upLoadImg.
     */
    private void showErrorDialog() {
        EasyAlertDialogHelper.createOkCancelDiolag(this, "", "文件上传失败，是否重试？",
                true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        showLoadingView();
                        uploadImgFile();
                    }
                }).show();
    }

    /**
     * Asks for confirmation only when media was selected; a screen holding only text closes at
     * once.
     */
    private void cancelTips() {
        if (picList != null && !picList.isEmpty()) {
            EasyAlertDialogHelper.createOkCancelDiolag(this, "提示",
                    "取消后，内容将不会被保留。确定取消发布吗？",
                    true, new EasyAlertDialogHelper.OnDialogActionListener() {
                        @Override
                        public void doCancelAction() {
                        }

                        @Override
                        public void doOkAction() {
                            finish();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        cancelTips();
    }

    @Override
    public void onAddPicClick(ArrayList<LocalMedia> list) {

    }

    @Override
    protected void onDestroy() {
        // The stored selection is cleared so that the next opening of this screen does not load
        // these items.
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.SELECT_PIC, "");
        if (null != presenter) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Result code 100 switches to the 9-item mode and 99 to the 1-item mode, then the
        // selection is reloaded from storage. Other codes leave the list unchanged.
        switch (resultCode) {
            case 100:
                this.type = 1;
                getPicList();
                break;
            case 99:
                this.type = 0;
                getPicList();
                break;
        }
    }

    private static final long TIME = 1800L;
    private long lastClickTime;

    // 判断是否快速点击
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onItemClick(int position, View v) {
        if (picList != null && !picList.isEmpty() && upLoadIndex < picList.size()) {
            LocalMedia localMedia = picList.get(position);
            // 1: image, 2: video, 3: audio
            switch (PictureMimeType.getMimeType(localMedia.getMimeType())) {
                case 2:
                    ActivityJumper.jumpToBlogVideoPreview(this, localMedia.getPath());
                    break;
                case 3:
                case 1:
                    MediaSelectorUtil.mediaPreview(PostImgDynamicActivity.this, position, picList, false);
                    break;
            }
        }
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void onTipMsg(int resId) {

    }

    /**
     * A failed image upload stops the chain at the current upLoadIndex and offers the retry
     * dialog.
     */
    @Override
    public void onUploadPicFileFail(String msg, int type) {
        cancelLoadingView();
        showErrorDialog();
    }

    /**
     * Only callback type 1 appends the URL and continues. With three images returning a, b and c,
     * indexes 0 and 1 append their URL and a comma and move on, and index 2 appends c and posts
     * "a,b,c". An empty URL shows a toast and starts no further upload.
     */
    @Override
    public void onUploadPicFileSuccess(String url, int type) {
        if (!TextUtils.isEmpty(url)) {
            switch (type) {
                case 1:
                    upLoadImg.append(url);
                    if (upLoadIndex == picList.size() - 1) {
                        if (TextUtils.isEmpty(upLoadImg)) {
                            ToastUtils.toastMsg("发布失败，请重新选择文件");
                            return;
                        }
                        presenter.postBlog(et_content.getText().toString(), upLoadImg.toString(), "", topicId);
                    } else {
                        upLoadImg.append(",");
                        upLoadIndex++;
                        startUpload();
                    }
                    break;
            }
        } else {
            onTipMsg("文件上传失败");
        }
    }

    @Override
    public void postBlogFail(String msg) {
        ToastUtils.toastMsg(msg);
        cancelLoadingView();
    }

    @Override
    public void postBlogSuccess() {
        ToastUtils.toastMsg("发布成功，等待后台审核");
        cancelLoadingView();
        // If FriendDetailsActivity is still held by the activity manager, it is flagged to refresh
        // before this screen closes.
        FriendDetailsActivity friendDetailsActivity = (FriendDetailsActivity) CActivityManager.getInstance().getActivity(FriendDetailsActivity.class);
        if (null != friendDetailsActivity) {
            friendDetailsActivity.setRefresh(true);
        }
        finish();
    }

    @Override
    public void uploadVideoFileSuccess(String imgUrl, String videoUrl) {
        // The video URL goes in the media argument and the thumbnail URL in the third argument, so
        // a video post goes out right after its single upload.
        presenter.postBlog(et_content.getText().toString(), videoUrl, imgUrl, topicId);
    }

    @Override
    public void compressVideoFail(String filePath) {
        cancelLoadingView();
        ToastUtils.toastMsg("文件压缩失败，请重新选择文件，或者选用大小较小的视频");
    }
}
