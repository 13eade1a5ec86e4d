/*
 * Opens the PictureSelector gallery and preview screens with one shared configuration. The public
 * entry points fix the mime type, selection mode, camera tile and crop or compress choices. They
 * then reach openGallery through initSelectConfig, whose two overloads differ only in whether an
 * activity or a fragment hosts the picker. openGallery wires Luban compression, uCrop cropping,
 * sandbox copying and a permission hook backed by RequestPermissionUtil into one selection model,
 * applies the style from setUIStyle and launches the picker. mediaPreview opens a preview of an
 * existing list with the same Glide image engine.
 */
package com.zenrilin.baselibs.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenrilin.baselibs.utils.engine.GlideEngine;
import com.bumptech.glide.Glide;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.R;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * All members are static and the class keeps no state between calls, so each call builds a fresh
 * picker configuration.
 */
public class MediaSelectorUtil {

    /**
     * 选择图片
     */
    public static void selectImg(Activity activity, int maxNum, boolean isDisplayCamera,
                                 List<LocalMedia> selectList) {
        // Multi-select with compression on and cropping off; a non-null selectList is handed to
        // setSelectedData so those items start out checked.
        initSelectConfig(activity, SelectMimeType.ofImage(), maxNum, SelectModeConfig.MULTIPLE, isDisplayCamera, true, false, selectList);
    }

    /**
     * 选择头像
     */
    public static void selectAvatar(Activity activity, boolean needCrop) {
        // Single selection with the camera tile and compression on; no preselected items are
        // passed.
        initSelectConfig(activity, SelectMimeType.ofImage(), 2, SelectModeConfig.SINGLE, true, true, needCrop, null);
    }

    /**
     * 选择视频
     */
    public static void selectVideo(Activity activity, int maxNum, boolean needCrop) {
        // The camera tile is hidden for video, so no permission interceptor is installed on this
        // path.
        initSelectConfig(activity, SelectMimeType.ofVideo(), maxNum, SelectModeConfig.SINGLE, false, true, needCrop, null);
    }

    private static void initSelectConfig(Activity activity, int mimeType, int maxNum, int mode, boolean isDisplayCamera,
                                         boolean needCompress, boolean needCrop, List<LocalMedia> selectedData) {
        // The picker is created from the activity, so its result is delivered back to that
        // activity.
        PictureSelector picSelector = PictureSelector.create(activity);
        openGallery(activity, picSelector, mimeType, maxNum, mode, isDisplayCamera, needCompress, needCrop, selectedData);
    }

    /**
     * Public variant for fragment hosts: the picker is created from the fragment so the result
     * returns there, while styling reads colours from the fragment's activity, so the fragment
     * must be attached when this is called.
     */
    public static void initSelectConfig(Fragment fragment, int mimeType, int maxNum, int mode, boolean isDisplayCamera,
                                        boolean needCompress, boolean needCrop, List<LocalMedia> selectedData) {
        PictureSelector picSelector = PictureSelector.create(fragment);
        openGallery(fragment.getActivity(), picSelector, mimeType, maxNum, mode, isDisplayCamera, needCompress, needCrop, selectedData);
    }

    /**
     * Builds the whole selection model in one chain; each engine is set only when its flag asks
     * for it, otherwise null is passed for it.
     */
    private static void openGallery(Activity activity, PictureSelector picSelector, int mimeType, int maxNum, int mode, boolean isDisplayCamera,
                                    boolean needCompress, boolean needCrop, List<LocalMedia> selectedData) {
        // Besides the engines, the chain caps both recording and selectable video length at 30
        // seconds, shows four items per row, and enables the original-image toggle only when
        // mimeType equals ofImage.
        PictureSelectionModel selection = picSelector.openGallery(mimeType)
                .setLanguage(0)                                                 // 设置语言
                .setSelectorUIStyle(setUIStyle(activity))                       // 设置UI样式
                .setImageEngine(GlideEngine.createGlideEngine())                // 设置图片加载引擎
                .setCompressEngine(needCompress ? new CompressFileEngine() {    // 是否需要内置的压缩引擎
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        // Luban compresses the batch of source URIs, leaving files under 100 KB as
                        // they are per ignoreBy; each file then reports through onSuccess or
                        // onError keyed by its source.
                        Luban.with(context)
                                .load(source)
                                .ignoreBy(100)
                                .setCompressListener(new OnNewCompressListener() {
                                    // Nothing needs to happen at the start; results arrive per
                                    // file in the callbacks below.
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(String source, File compressFile) {
                                        // The picker matches the compressed path to its item by
                                        // the source string, so the source is handed back
                                        // unchanged.
                                        if (call != null) {
                                            call.onCallback(source, compressFile.getAbsolutePath());
                                        }
                                    }

                                    @Override
                                    public void onError(String source, Throwable e) {
                                        if (call != null) {
                                            // A failed compression still answers with a null path,
                                            // so every source gets a reply.
                                            call.onCallback(source, null);
                                        }
                                    }
                                }).launch();
                    }
                } : null)
                .setCropEngine(needCrop ? (fragment, srcUri, destinationUri, dataSources, requestCode) -> {
                    // uCrop receives the picker's source and destination URIs plus the list of all
                    // items to crop.
                    UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSources);
                    uCrop.setImageEngine(new UCropImageEngine() {
                        @Override
                        public void loadImage(Context context, String url, ImageView imageView) {
                            // Glide draws the image straight into the crop view.
                            Glide.with(context).load(url).into(imageView);
                        }

                        @Override
                        public void loadImage(Context context, Uri url, int maxWidth,
                                              int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
                        }
                    });
                    // Every crop uses a square 1:1 frame.
                    uCrop.withAspectRatio(1, 1);
                    // Starting the crop needs a host activity; with a detached fragment no crop
                    // screen opens.
                    if (fragment.getActivity() != null) {
                        uCrop.start(fragment.getActivity(), fragment, requestCode);
                    }
                } : null)                                                       // 需要裁切引擎则使用默认裁切，否则为null
                .setSandboxFileEngine((context, srcPath, mineType, call) -> {
                    if (call != null) {
                        // Copies the picked file into the app's sandbox for the given mime type
                        // and reports the copy path keyed by the original path; when call is null
                        // nothing is copied.
                        String copyPathToSandbox = SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType);
                        call.onCallback(srcPath, copyPathToSandbox);
                    }
                })
                .setPermissionsInterceptListener(isDisplayCamera ? new OnPermissionsInterceptListener() {
                    @Override
                    public void requestPermission(Fragment fragment, String[] permissionArray,
                                                  OnRequestPermissionListener call) {
                        // Without an attached activity the request is dropped and call is never
                        // invoked.
                        if (fragment.getActivity() == null) {
                            return;
                        }
                        // Delegating to RequestPermissionUtil routes the picker's request through
                        // the shared interceptor popup and its never-ask-again toast.
                        RequestPermissionUtil.requestPermission(fragment.getActivity(), new RequestPermissionUtil.RequestListener() {
                            @Override
                            public void onRequestSuccess() {
                                // Reports the requested permissions as granted.
                                call.onCall(permissionArray, true);
                            }

                            @Override
                            public void onRequestFail(String message) {
                                // Any refusal, partial or full, answers false for the whole array.
                                call.onCall(permissionArray, false);
                            }
                        }, new ArrayList<>(Arrays.asList(permissionArray)));
                    }

                    @Override
                    public boolean hasPermissions(Fragment fragment, String[] permissionArray) {
                        // A detached fragment is reported as lacking the permission. The
                        // permissions the picker asks about are checked here.
                        if (fragment.getActivity() == null) {
                            return false;
                        }
                        // XXPermissions reports true only when every permission in the list is
                        // granted.
                        return XXPermissions.isGranted(fragment.getActivity(), new ArrayList<>(Arrays.asList(permissionArray)));
                    }
                } : null)                                                           // 设置权限拦截器
                .setMaxSelectNum(maxNum)                                            // 最大图片选择数量,int
                .setMinSelectNum(1)                                                 // 最小选择数量，int
                .setImageSpanCount(4)                                               // 每行显示个数，int
                .setSelectionMode(mode)                                             // 多选 or 单选
                .isPreviewImage(true)                                               // 是否可预览图片
                .isPreviewVideo(true)                                               // 是否可预览视频
                .isPreviewAudio(true)                                               // 是否可预览音频
                .setRecordVideoMaxSecond(30)                                        // 设置最大录制时长，int
                .setSelectMaxDurationSecond(30)                                     // 视频时长，单位s,int
                .isOriginalControl(mimeType == SelectMimeType.ofImage())            // isOriginalControl 是否允许返回原图,boolean
                .isDisplayCamera(isDisplayCamera)                                   // isDisplayCamera 列表是否显示拍照图片,boolean
                .isSelectZoomAnim(true)                                             // 选择缩略图的动画效果,boolean
                .isPreviewZoomEffect(true)                                          // 预览缩略图的动画效果,boolean
                .isSyncCover(false)                                                 // 同步显示封面,boolean
                .isPageSyncAlbumCount(true)                                         // 翻页时相册数量同步增减,boolean
                .isGif(false)                                                       // 是否允许选择gif,boolean
                .isWebp(false);                                                     // 是否支持WebP
        // Preselection is applied only when a list is given; selectAvatar and selectVideo pass
        // null.
        if (selectedData != null) {
            selection.setSelectedData(selectedData);
        }
        // The mime type value doubles as the request code, so the host's result handler receives
        // it as the request code.
        selection.forResult(mimeType);
    }

    /**
     * 查看图片
     *
     * @param position 位置
     * @param list     数据源
     */
    public static void mediaPreview(Activity activity, int position, ArrayList<LocalMedia> list,
                                    boolean isExternalPreview) {
        // Opens the preview at position within list; isExternalPreview is passed straight to
        // startActivityPreview.
        PictureSelector.create(activity)
                .openPreview()
                .setLanguage(0)      // 设置语言
                .setImageEngine(GlideEngine.createGlideEngine())
                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                    // The delete hook does nothing with the removed position.
                    @Override
                    public void onPreviewDelete(int position) {

                    }

                    @Override
                    public boolean onLongPressDownload(Context context, LocalMedia media) {
                        return false;
                    }
                })
                .startActivityPreview(position, isExternalPreview, list);
    }

    /**
     * Assembles the main, title-bar and bottom-bar sub-styles from the picker library's own
     * drawables, strings and colours; context only resolves colours and dp sizes, e.g.
     * dip2px(context, 52) gives 156 px on a screen with density 3.
     */
    private static PictureSelectorStyle setUIStyle(Context context) {
        PictureSelectorStyle mSelectorStyle = new PictureSelectorStyle();
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setSelectNumberStyle(true);
        selectMainStyle.setPreviewSelectNumberStyle(false);
        selectMainStyle.setPreviewDisplaySelectGallery(true);
        selectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        selectMainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        selectMainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));
        selectMainStyle.setSelectNormalText(R.string.ps_send);
        selectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        selectMainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(context, 52));
        selectMainStyle.setPreviewSelectText(R.string.ps_select);
        selectMainStyle.setPreviewSelectTextSize(14);
        selectMainStyle.setPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        selectMainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(context, 6));
        selectMainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        selectMainStyle.setSelectText(R.string.ps_send_num);
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_black));
        selectMainStyle.setCompleteSelectRelativeTop(true);
        selectMainStyle.setPreviewSelectRelativeBottom(true);
        selectMainStyle.setAdapterItemIncludeEdge(false);

        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);

        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(R.string.ps_preview);
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(R.string.ps_preview_num);
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));

        // The sub-styles are attached only after each has been fully configured above.
        mSelectorStyle.setTitleBarStyle(titleBarStyle);
        mSelectorStyle.setBottomBarStyle(bottomNavBarStyle);
        mSelectorStyle.setSelectMainStyle(selectMainStyle);
        return mSelectorStyle;
    }
}
