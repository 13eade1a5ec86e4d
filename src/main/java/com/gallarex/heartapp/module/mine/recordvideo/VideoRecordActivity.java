/*
 * Runs a full-screen camera screen that records a short video or captures a still photo, with live
 * filters and tap-to-focus, and hands the result to a follow-up screen or back to the caller.
 * Intent extras set the mode, the time limits and which of the video and photo pages appear in the
 * pager. Page selection sets currentTag, which decides the capture runnable. Capture runs on a
 * single background executor that polls the volatile recordFlag and a millisecond counter, and
 * posts its UI updates back with runOnUiThread. Finished videos are routed by jumpTag, while a
 * photo is a frame pulled from a one-second clip that is confirmed, saved as JPEG, added to the
 * selection list and stored as JSON in preferences before the activity finishes.
 */
package com.gallarex.heartapp.module.mine.recordvideo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenrilin.baselibs.utils.CompressImgUtil;
import com.zenrilin.baselibs.utils.FileUtils;
import com.zenrilin.baselibs.utils.MediaSelectorUtil;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.widget.ActionSheetDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.record.activity.RecordBaseActivity;
import com.gallarex.record.adapter.FiltersAdapter;
import com.gallarex.record.bean.FilterInfo;
import com.gallarex.record.gpufilter.SlideGpuFilterGroup;
import com.gallarex.record.gpufilter.helper.MagicFilterType;
import com.gallarex.record.widget.CameraView;
import com.gallarex.record.widget.CircularProgressView;
import com.gallarex.record.widget.FiltersChooseWindow;
import com.gallarex.record.widget.FocusImageView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @description 拍摄录制视频界面
 */
public class VideoRecordActivity extends RecordBaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, View.OnTouchListener, SlideGpuFilterGroup.OnFilterChangeListener {

    /**
     * Intent extra key for the routing target; its value is one of the three codes below and
     * defaults to TO_PREVIEW_AUTH when absent.
     */
    public static final String JUMP_TAG = "jump_tag";
    public static final int TO_DYNAMIC = 200;
    /**
     * In this mode the album button and type pager are hidden, the tip is shown and the limits
     * shrink to 3–10 seconds.
     */
    public static final int TO_PREVIEW_AUTH = 201;
    public static final int Image_TO_DYNAMIC = 202;
    /**
     * Intent extra key; when true the screen reports back with setResult (100 for images, 99 for
     * video) instead of opening the post screen, and it reuses the cached selection.
     */
    public static final String RESULT = "RESULT";
    private CameraView mCameraView;
    /**
     * Upper recording limit in seconds; initData sets it to 10 or 30 before it sizes the progress
     * ring.
     */
    private int maxTime = 30;
    /**
     * Lower limit in seconds; a stop press is refused before it, and a clip that ends shorter is
     * not routed.
     */
    private int minTime = 5;
    private CircularProgressView mCapture;
    private TextView btn_close;
    private TextView tv_tip;
    private ImageView takePhoto;

    private FocusImageView mFocus;

    /**
     * Target file of the current capture. prepare sets a new one and a page change clears it;
     * deleteVideo and the thumbnail reader both read it.
     */
    private String savePath;

    /**
     * One worker thread, so only one capture runnable runs at a time and a second submission waits
     * in its queue.
     */
    private ExecutorService executorService;

    /**
     * Manual pause flag; while true the capture loops stop advancing timeCount and a capture press
     * resumes instead of stopping.
     */
    private boolean pausing = false;
    /**
     * Written by the UI thread and read by the capture worker, hence volatile; clearing it from
     * any path ends the current capture loop.
     */
    private volatile boolean recordFlag = false;
    private boolean nameAuth = false;//名字通过认证

    private TextView ablumBtn;
    private TextView mFilterBtn;
    private FiltersChooseWindow filtersChooseWindow;
    private ImageView mCameraChange;

    private LinearLayout ll_action;
    private RelativeLayout rl_preview;
    private ImageView iv_preview;
    private TextView btn_cancel;
    private TextView btn_confirm;
    /**
     * Frame taken from the photo clip, held while the preview waits for confirm or cancel, both of
     * which drop it.
     */
    private Bitmap localVideoThumbnail;//展示图

    private ViewPager vp_choose;//选择图片或者视频

    private List<String> cameraTypes;//相机类型
    private List<View> typeList;
    private Gson gson;
    /**
     * Raw "type" extra: 0 offers only video, 1 only photo, and any other value both; it also picks
     * the album behaviour and the preview delay.
     */
    private int cameraTag;//0是视频，1是图片，其他是两个都可以
    /**
     * Index of the selected pager page, which maps to the mode because the two-type list is
     * ordered video then photo.
     */
    private int currentTag = 0;//0是视频，1是图片
    private int jumpTag;//跳转标记
    private boolean needResult = false;//是否需要有结果返回
    /**
     * JSON of a LocalMedia list under SELECT_PIC, loaded only in result mode.
     */
    public String picStr;//缓存的selectList数据
    /**
     * Selection handed onward; picker results or JSON can replace it wholesale, so later code
     * re-checks it for null.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window feature and fullscreen flags go before setContentView, because
        // requestWindowFeature must precede adding content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_recorde);
        // The executor is created before initView wires the buttons whose handlers submit work to
        // it.
        executorService = Executors.newSingleThreadExecutor();
        initView();
    }

    private void initView() {
        mCameraView = (CameraView) findViewById(R.id.camera_view);
        mCapture = (CircularProgressView) findViewById(R.id.mCapture);
        btn_close = (TextView) findViewById(R.id.btn_close);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        takePhoto = (ImageView) findViewById(R.id.take_photo);
        mFocus = (FocusImageView) findViewById(R.id.focusImageView);
        ablumBtn = (TextView) findViewById(R.id.btn_camera_beauty);
        mFilterBtn = (TextView) findViewById(R.id.btn_camera_filter);
        mCameraChange = (ImageView) findViewById(R.id.btn_camera_switch);
        ll_action = (LinearLayout) findViewById(R.id.ll_action);
        vp_choose = (ViewPager) findViewById(R.id.vp_choose);
        rl_preview = (RelativeLayout) findViewById(R.id.rl_preview);
        iv_preview = (ImageView) findViewById(R.id.iv_preview);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);

        // The filter window reports item clicks to onItemClick in this activity.
        filtersChooseWindow = new FiltersChooseWindow(this);
        filtersChooseWindow.setOnItemClickListener(this);

        initData();

        btn_cancel.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        ablumBtn.setOnClickListener(this);
        mFilterBtn.setOnClickListener(this);
        mCameraView.setOnTouchListener(this);
        takePhoto.setOnClickListener(this);
        mCameraView.setOnFilterChangeListener(this);
        mCameraChange.setOnClickListener(this);
        // Total is in milliseconds to match timeCount; initData has already run, so auth mode gets
        // 10000 and other modes 30000.
        mCapture.setTotal(maxTime * 1000);

        mCapture.setOnClickListener(this);
    }

    private void initData() {
        cameraTypes = new ArrayList<>();
        typeList = new ArrayList<>();
        gson = new Gson();

        Intent intent = getIntent();
        // This local int shadows the cameraTypes list field, which is why the list is reached
        // through this.cameraTypes below.
        int cameraTypes = intent.getIntExtra("type", 0);
        jumpTag = getIntent().getIntExtra(JUMP_TAG, TO_PREVIEW_AUTH);
        needResult = getIntent().getBooleanExtra(RESULT, false);
        nameAuth = getIntent().getBooleanExtra("name_auth", false);
        // In result mode the cached selection is restored so new picks are added to it; otherwise
        // the key is wiped so a fresh post starts empty.
        if (needResult) {
            picStr = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.SELECT_PIC, "");
        } else {
            PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.SELECT_PIC);
        }
        if (!TextUtils.isEmpty(picStr)) {
            // The TypeToken lets Gson build LocalMedia elements rather than generic maps.
            selectList = gson.fromJson(picStr, new TypeToken<List<LocalMedia>>() {
            }.getType());
        }

        ablumBtn.setVisibility(jumpTag == TO_PREVIEW_AUTH ? View.INVISIBLE : View.VISIBLE);
        vp_choose.setVisibility(jumpTag == TO_PREVIEW_AUTH ? View.GONE : View.VISIBLE);
        tv_tip.setVisibility(jumpTag == TO_PREVIEW_AUTH ? View.VISIBLE : View.GONE);
        // Auth mode records 3–10 seconds; every other mode records 5–30 seconds.
        maxTime = jumpTag == TO_PREVIEW_AUTH ? 10 : 30;
        minTime = jumpTag == TO_PREVIEW_AUTH ? 3 : 5;

        setCameraTypes(cameraTypes);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Each label view is inflated once and reused as a pager page; tapping a label moves the
        // pager to its index, captured through finalI.
        for (int i = 0; i < this.cameraTypes.size(); i++) {
            View view = layoutInflater.inflate(R.layout.item_type_layout, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText(this.cameraTypes.get(i));
            typeList.add(view);
            int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vp_choose.setCurrentItem(finalI);
                }
            });
        }
        // The pager gets an adapter only when there are several types or the mode is not auth; a
        // single-type auth screen leaves it hidden and unbound.
        if (typeList.size() > 1 || jumpTag != TO_PREVIEW_AUTH) {
            initViewPager();
        }
        // Applies the first selection directly, because the change listener only reports later
        // page selections.
        setChooseType(currentTag);
    }

    /**
     * Binds the label views as pages and sends each page selection through setChooseType, which
     * resets capture state.
     */
    private void initViewPager() {
        VPagerAdapter vPagerAdapter = new VPagerAdapter();
        vPagerAdapter.setData(typeList);
        vp_choose.setAdapter(vPagerAdapter);
        vp_choose.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setChooseType(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fills the label list and stores cameraTag. In the default case currentTag keeps its initial
     * 0, so video is the first page: type 2 gives ["视频","拍照"] with currentTag 0.
     */
    public void setCameraTypes(int cameraType) {
        this.cameraTag = cameraType;
        switch (cameraType) {
            case 0:
                cameraTypes.add("视频");
                currentTag = 0;
                break;
            case 1:
                cameraTypes.add("拍照");
                currentTag = 1;
                break;
            default:
                cameraTypes.add("视频");
                cameraTypes.add("拍照");
                break;
        }
    }

    /**
     * Switches the active mode to the page index. Clearing recordFlag also ends any capture loop
     * on the worker, and emptying savePath means deleteVideo no longer sees the old file.
     */
    private void setChooseType(int position) {
        recordFlag = false;
        savePath = "";
        // The ring is reset and hidden only if it had advanced; the last line shows it again in
        // video mode.
        if (mCapture != null && mCapture.getProcess() > 0) {
            mCapture.setSelected(false);
            mCapture.setProcess(0);
            mCapture.setVisibility(View.GONE);
        }
        btn_close.setVisibility(View.VISIBLE);
        currentTag = position;
        if (typeList != null) {
            for (int i = 0; i < typeList.size(); i++) {
                View view = typeList.get(i);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                ImageView iv_point = (ImageView) view.findViewById(R.id.iv_point);
                if (position == i) {
                    tv_title.setTextSize(14);
                    iv_point.setVisibility(View.VISIBLE);
                } else {
                    tv_title.setTextSize(12);
                    iv_point.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Photo mode shows the shutter image, and video mode shows the progress ring, which is
        // also the record button.
        takePhoto.setVisibility(currentTag == 1 ? View.VISIBLE : View.GONE);
        mCapture.setVisibility(currentTag == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        mCameraView.onTouch(e);
        // The camera view always receives the event first; with the front camera the handler
        // returns there without focusing.
        if (mCameraView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return false;
        }
        // On lift the screen point is turned into preview coordinates by swapping the axes. On a
        // 1080×1920 screen, a touch at (270, 960) gives x = 960 × 1080 / 1920 = 540 and y = (1080
        // − 270) × 1920 / 1080 = 1440, with float casts avoiding integer division.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            float x = e.getRawX();
            float y = e.getRawY();
            // 屏幕坐标换算为预览坐标
            final float truePreviewx = y * (float) ScreenUtil.screenWidth / ScreenUtil.screenHeight;
            final float truePreviewy = (ScreenUtil.screenWidth - x) * (float) ScreenUtil.screenHeight / ScreenUtil.screenWidth;
            Point point = new Point((int) truePreviewx, (int) truePreviewy);
            mCameraView.onFocus(point, callback);
            // The camera gets the converted point, but the focus ring is drawn at the raw screen
            // point; callback later sets the ring's result.
            mFocus.startFocus(new Point((int) x, (int) y));
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // Back during capture only clears recordFlag, which lets the worker loop exit and stop the
        // recording instead of leaving the screen.
        if (recordFlag) {
            recordFlag = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called by the camera when focusing ends; it turns the focus ring into its success or failure
     * look.
     */
    Camera.AutoFocusCallback callback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            Log.e("hero", "----onAutoFocus====" + success);
            if (success) {
                mFocus.onFocusSuccess();
            } else {
                mFocus.onFocusFailed();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mCameraView.onResume();
        // Resumes only a recording that onPause suspended itself, so a manual pause stays paused
        // after the app returns to the foreground.
        if (recordFlag && autoPausing) {
            mCameraView.resume(true);
            autoPausing = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Suspends an active recording that is not manually paused and marks it autoPausing; the
        // capture loops stop counting time until onResume clears that flag.
        if (recordFlag) {
            if (!pausing) {
                mCameraView.pause(true);
                autoPausing = true;
            }
        }
        mCameraView.onPause();
    }

    @Override
    public void onFilterChange(final MagicFilterType type) {
        // Posts to the UI thread so the toast is shown there, whatever thread reports the change.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == MagicFilterType.NONE) {
                    Toast.makeText(VideoRecordActivity.this, "当前没有设置滤镜--" + String.valueOf(type), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(VideoRecordActivity.this, "当前滤镜切换为--" + String.valueOf(type), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_camera_switch) {
            // Switching cameras is ignored mid-capture; afterwards the front camera gets beauty
            // level 5 and the back camera 0.
            if (recordFlag) {
                return;
            }

            mCameraView.switchCamera();
            if (mCameraView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mCameraView.changeBeautyLevel(5);
            } else {
                mCameraView.changeBeautyLevel(0);
            }
        } else if (id == R.id.mCapture) {
            // Video capture needs camera and microphone access; startRecord runs only from the
            // success callback.
            List<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.CAMERA);
            permissionList.add(Manifest.permission.RECORD_AUDIO);
            RequestPermissionUtil.requestPermission(this, new RequestPermissionUtil.RequestListener() {
                @Override
                public void onRequestSuccess() {
                    startRecord();
                }

                @Override
                public void onRequestFail(String permission) {
                    ToastUtils.toastMsg(String.format("请同意%s，用于拍摄视频，发布动态功能", permission));
                }
            }, permissionList);
        } else if (id == R.id.btn_camera_beauty) {
            // Album picking is blocked mid-capture. Type 0 opens a one-video picker, type 1 opens
            // a picker of up to 9 images seeded with the current selection, and any other type
            // asks through a dialog; the pager is moved to the matching page first.
            if (recordFlag) {
                return;
            }
            if (cameraTag == 0) {
                RequestPermissionUtil.requestPermission(this, new RequestPermissionUtil.RequestListener() {
                    @Override
                    public void onRequestSuccess() {
                        vp_choose.setCurrentItem(0);
                        MediaSelectorUtil.selectVideo(VideoRecordActivity.this, 1, false);
                    }

                    @Override
                    public void onRequestFail(String permission) {
                        ToastUtils.toastMsg(String.format("请同意%s，用于访问本地相册视频功能", permission));
                    }
                }, RequestPermissionUtil.getStoragePermissionList());

            } else if (cameraTag == 1) {
                RequestPermissionUtil.requestPermission(this, new RequestPermissionUtil.RequestListener() {
                    @Override
                    public void onRequestSuccess() {
                        vp_choose.setCurrentItem(1);
                        MediaSelectorUtil.selectImg(VideoRecordActivity.this, 9, false, selectList);

                    }

                    @Override
                    public void onRequestFail(String permission) {
                        ToastUtils.toastMsg(String.format("请同意%s，用于访问本地相册图片功能", permission));
                    }
                }, RequestPermissionUtil.getStoragePermissionList());
            } else {
                showChoseDialog();
            }
        } else if (id == R.id.btn_camera_filter) {
            // The filter list pops up anchored to the action bar at the bottom.
            filtersChooseWindow.showWithLocation(ll_action);
        } else if (id == R.id.take_photo) {
            // Photo capture asks for the same permissions as video because it also records a clip.
            List<String> permissionListPhoto = new ArrayList<>();
            permissionListPhoto.add(Manifest.permission.CAMERA);
            permissionListPhoto.add(Manifest.permission.RECORD_AUDIO);
            RequestPermissionUtil.requestPermission(this, new RequestPermissionUtil.RequestListener() {
                @Override
                public void onRequestSuccess() {
                    startRecord();
                }

                @Override
                public void onRequestFail(String permission) {
                    ToastUtils.toastMsg(String.format("请同意%s，用于拍摄图片进行存储，发布动态功能", permission));
                }
            }, permissionListPhoto);
        } else if (id == R.id.btn_close) {
            // Releases the camera before finishing; cameraDestroy also runs from onDestroy.
            cameraDestroy();
            finish();
        } else if (id == R.id.btn_cancel) {
            // Cancel drops the preview frame and deletes the recorded clip, so the screen is ready
            // for another capture.
            if (localVideoThumbnail != null) {
                localVideoThumbnail = null;
            }
            deleteVideo();
            rl_preview.setVisibility(View.GONE);
        } else if (id == R.id.btn_confirm) {
            // Confirm acts only when a frame is held: saveImage writes it and deletes the clip,
            // and the returned path is added to the selection and posted.
            if (localVideoThumbnail != null) {
                String localSaveUrl = saveImage();
                if (!TextUtils.isEmpty(localSaveUrl)) {
                    createLocalMedia(localSaveUrl);
                }
                rl_preview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Offers video or images when the type allows both. Each choice asks for storage access, moves
     * the pager to the matching page and opens the same picker as the album button.
     */
    private void showChoseDialog() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder();
        actionSheetDialog.addSheetItem("视频(最长不能超过30秒)", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                RequestPermissionUtil.requestPermission(VideoRecordActivity.this, new RequestPermissionUtil.RequestListener() {
                    @Override
                    public void onRequestSuccess() {
                        vp_choose.setCurrentItem(0);
                        MediaSelectorUtil.selectVideo(VideoRecordActivity.this, 1, false);
                    }

                    @Override
                    public void onRequestFail(String permission) {
                        ToastUtils.toastMsg(String.format("请同意%s，用于访问本地相册视频功能", permission));
                    }
                }, RequestPermissionUtil.getStoragePermissionList());
            }
        });
        actionSheetDialog.addSheetItem("图片", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                RequestPermissionUtil.requestPermission(VideoRecordActivity.this, new RequestPermissionUtil.RequestListener() {
                    @Override
                    public void onRequestSuccess() {
                        vp_choose.setCurrentItem(1);
                        MediaSelectorUtil.selectImg(VideoRecordActivity.this, 9, false, selectList);

                    }

                    @Override
                    public void onRequestFail(String permission) {
                        ToastUtils.toastMsg(String.format("请同意%s，用于访问本地相册图片功能", permission));
                    }
                }, RequestPermissionUtil.getStoragePermissionList());
            }
        });
        actionSheetDialog.show();
    }

    /**
     * Shared toggle for both capture buttons. Idle, it submits the runnable for the current page.
     * While recording, it stops only once timeCount passes minTime: with 5 s and 50 ms steps the
     * first accepted stop comes at 5050 ms, because 5000 is not greater than 5000. While paused,
     * it resumes the camera.
     */
    private void startRecord() {
        if (!recordFlag) {
            executorService.execute(currentTag == 0 ? recordRunnable : takePhotoRunnable);
        } else if (!pausing) {
            if (timeCount > minTime * 1000) {
                recordFlag = false;
                // Clearing recordFlag ends the worker loop, which then completes or drops the clip
                // itself.
                mCameraView.stopRecord();
            } else {
                ToastUtils.toastMsg(String.format("录制时间最短%s秒哟", minTime));
            }
        } else {
            mCameraView.resume(false);
            pausing = false;
        }
    }

    /**
     * Takes a photo by recording a mode-1 clip just over a second long, 21 steps of 50 ms reaching
     * 1050 > 1000, then stops and hands off to recordComplete, which reads a frame from the file.
     * A page switch or back press clears recordFlag and cuts the loop short, but recordComplete
     * still runs.
     */
    private Runnable takePhotoRunnable = new Runnable() {
        @Override
        public void run() {
            // prepare sets recordFlag and a new savePath on this worker thread before the camera
            // is given the path.
            prepare();
            try {
                mCameraView.setSavePath(savePath);
                mCameraView.startRecord(1);
                while (timeCount <= 1000 && recordFlag) {
                    if (!pausing && !autoPausing) {
                        {
                            Thread.sleep(timeStep);
                            timeCount += timeStep;
                        }
                    }
                }
                recordFlag = false;
                mCameraView.stopRecord();
                recordComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Records a mode-0 video and updates the ring each 50 ms step on the UI thread. The loop ends
     * when timeCount passes maxTime (30050 after 601 steps for 30 s) or when another path clears
     * recordFlag. The worker then stops the recording; a clip under minTime gets a tip toast and
     * is not routed, and a long enough one goes to recordComplete.
     */
    Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            prepare();
            try {
                mCameraView.setSavePath(savePath);
                mCameraView.startRecord(0);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The selected state marks the ring as recording, and close is hidden so
                        // that button cannot leave mid-capture.
                        mCapture.setSelected(true);
                        btn_close.setVisibility(View.GONE);
                        mCapture.setVisibility(View.VISIBLE);
                    }
                });
                while (timeCount <= maxTime * 1000 && recordFlag) {
                    if (!pausing && !autoPausing) {
                        VideoRecordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCapture.setProcess((int) timeCount);
                            }
                        });
                        Thread.sleep(timeStep);
                        timeCount += timeStep;
                    }
                }
                recordFlag = false;
                mCameraView.stopRecord();
                // currentTag is checked again because a page switch during capture changes it; on
                // the photo page the clip gets no completion.
                if (currentTag == 0) {
                    if (timeCount < minTime * 1000) {
                        VideoRecordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.toastMsg(String.format(getString(R.string.record_tips), minTime));
                            }
                        });
                    } else {
                        recordComplete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Polling interval in milliseconds for both capture loops and the ring updates.
     */
    private long timeStep = 50;
    /**
     * Elapsed capture time in milliseconds, advanced only while neither pause flag is set and
     * compared against the limits times 1000.
     */
    long timeCount = 0;
    /**
     * Set when onPause suspends a recording itself, so onResume resumes only that case.
     */
    private boolean autoPausing = false;

    /**
     * Resets capture state for a new run; the file is named after the current time in milliseconds
     * with .mp4, photo clips included, under the record folder.
     */
    private void prepare() {
        recordFlag = true;
        pausing = false;
        autoPausing = false;
        timeCount = 0;
        savePath = FileUtils.getPath("record/", System.currentTimeMillis() + ".mp4");
    }

    /**
     * Restores the idle controls and shows a loading dialog. After 500 ms when cameraTag is 1, or
     * 1500 ms otherwise, it routes the video or, on the photo page, previews a frame of the clip
     * if one could be read. The Handler is created on the UI thread, so the delayed work runs
     * there.
     */
    private void recordComplete() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCapture.setProcess(0);
                mCapture.setSelected(false);
                btn_close.setVisibility(View.VISIBLE);
                VideoRecordActivity.this.showLoading("加载中...");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VideoRecordActivity.this.endLoading();
                        if (currentTag == 1) {
                            localVideoThumbnail = getLocalVideoThumbnail();
                            if (localVideoThumbnail != null) {
                                iv_preview.setImageBitmap(localVideoThumbnail);
                                rl_preview.setVisibility(View.VISIBLE);
                            }
                        } else {
                            videoJumpTo(savePath, 0);
                        }
                    }
                }, cameraTag == 1 ? 500 : 1500);
            }
        });
    }


    /**
     * Adds a captured photo as an image item after any cached items, starts compression and posts
     * with result 100. The compress callbacks write by index and ignore an index outside the list;
     * an error clears that item's compressed path.
     */
    private void createLocalMedia(String path) {
        LocalMedia localMedia = LocalMedia.generateLocalMedia(this, path);
        localMedia.setChooseModel(SelectMimeType.ofImage());
        // On Android 10 and later a plain file path is also stored as the sandbox path; content
        // URIs and older systems get null.
        if (SdkVersionUtils.isQ() && !PictureMimeType.isContent(path)) {
            localMedia.setSandboxPath(path);
        } else {
            localMedia.setSandboxPath(null);
        }
        if (selectList == null) {
            selectList = new ArrayList<>();
        }
        selectList.add(localMedia);
        CompressImgUtil.compressList(this, selectList, new CompressImgUtil.CompressListener() {
            @Override
            public void onSuccess(int index, String compressPath) {
                if (index > -1 && selectList.size() - 1 >= index) {
                    selectList.get(index).setCompressPath(compressPath);
                }
            }

            @Override
            public void onError(int index, Throwable throwable) {
                if (index > -1 && selectList.size() - 1 >= index) {
                    selectList.get(index).setCompressPath(null);
                }
            }
        });
        goPostDynamic(100);
    }


    /**
     * Routes a video path by jumpTag and passes tag, 0 for a recorded clip and 1 for a picked one,
     * only to the image-video screen. An unknown jumpTag just finishes; an empty path returns
     * without finishing.
     */
    private void videoJumpTo(String path, int tag) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        switch (jumpTag) {
            case TO_DYNAMIC:
                postVideoBlog(path);
                break;
            case TO_PREVIEW_AUTH:
                ActivityJumper.jumpToAuthVideoActivity(this, path, nameAuth);
                break;
            case Image_TO_DYNAMIC:
                ActivityJumper.jumpImageVideoActivity(this, path, tag);
                break;
        }
        finish();
    }

    /**
     * Replaces the current selection with this one video item and posts it with result 99.
     */
    private void postVideoBlog(String path) {
        LocalMedia localMedia = LocalMedia.generateLocalMedia(this, path);
        localMedia.setChooseModel(SelectMimeType.ofVideo());
        if (SdkVersionUtils.isQ() && !PictureMimeType.isContent(path)) {
            localMedia.setSandboxPath(path);
        } else {
            localMedia.setSandboxPath(null);
        }
        if (selectList != null) {
            selectList.clear();
        } else {
            selectList = new ArrayList<>();
        }
        selectList.add(localMedia);
        goPostDynamic(99);
    }

    /**
     * Writes the preview frame as a quality-100 JPEG named by the current time in the pic folder
     * and deletes the source clip once the bitmap is compressed. The file is then inserted into
     * the media store and a scan broadcast is sent. mkdir creates only the last folder level.
     * Errors are printed and the path is still returned, and the frame field is cleared at the
     * end.
     */
    public String saveImage() {
        String name = FileUtils.getBaseFolder() + "pic/";
        File appDir = new File(name);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String name1 = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, name1);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                localVideoThumbnail.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                deleteVideo();
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 其次把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(VideoRecordActivity.this.getContentResolver(),
                    file.getAbsolutePath(), name1, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        sendBroadcast(intent);
        localVideoThumbnail = null;
        return name + name1;
    }

    /**
     * Removes the current capture file if a path is set; after a page switch savePath is empty and
     * nothing is deleted.
     */
    private void deleteVideo() {
        if (!TextUtils.isEmpty(savePath)) {
            File file = new File(savePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Reads the sync frame closest to 1 microsecond into the clip, so the start of the recording;
     * an IllegalArgumentException leaves the result null, and the retriever is released in every
     * case.
     */
    public Bitmap getLocalVideoThumbnail() {
        Bitmap b = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(savePath);
            b = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    /**
     * Ignores clicks from other adapters and null items; otherwise it marks the filter as chosen
     * in the list and applies it to the camera by name.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapterNew, View view, int position) {
        if (adapterNew != null && adapterNew instanceof FiltersAdapter) {
            FiltersAdapter adapter = (FiltersAdapter) adapterNew;
            adapter.setSelected(position);
            FilterInfo filterInfo = adapter.getItem(position);
            if (filterInfo == null) {
                return;
            }
            if (mCameraView != null) {
                mCameraView.setFilterType(filterInfo.name);
            }
        }
    }

    /**
     * Releasing the camera here covers exits that do not go through the close button or back key.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraDestroy();
    }

    /**
     * @description: 相机销毁
     */
    private void cameraDestroy() {
        if (mCameraView != null) {
            mCameraView.onDestroy();
        }
    }


    /**
     * Handles picker results only when OK and with data. Request 1 takes the returned list as the
     * selection and posts it with result 100. Request 2 takes the first item's path, turning a
     * content URI into a file path, and routes it as a picked video with tag 1. Empty results
     * return, with a toast for request 2.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case 1:
                    selectList = PictureSelector.obtainSelectorList(data);
                    if (selectList == null || selectList.isEmpty()) {
                        return;
                    }
                    goPostDynamic(100);
                    break;
                case 2:
                    selectList = PictureSelector.obtainSelectorList(data);
                    if (selectList == null || selectList.isEmpty() || selectList.get(0) == null) {
                        ToastUtils.toastMsg("文件读取失败，请重新选择文件~");
                        return;
                    }
                    String path = selectList.get(0).getPath();
                    if (!TextUtils.isEmpty(path)) {
                        String trimmedListPath = PictureMimeType.isContent(path) ? PictureFileUtils.getPath(this, Uri.parse(path)) : path;
                        videoJumpTo(trimmedListPath, 1);
                    } else {
                        ToastUtils.toastMsg("文件读取失败，请重新选择文件~");
                    }
                    break;
            }
        }
    }

    /**
     * Stores the selection as JSON under SELECT_PIC, where initData reads it back in result mode.
     * It then returns the result code to the caller, or opens the post screen with 1 for 100 and 0
     * otherwise, and finishes.
     */
    private void goPostDynamic(int result) {
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.SELECT_PIC, gson.toJson(selectList));
        if (needResult) {
            setResult(result);
        } else {
            ActivityJumper.jumpToPostImgActivity(this, result == 100 ? 1 : 0);
        }
        finish();
    }

    /**
     * Back first closes an open photo preview and is swallowed while recording; otherwise the
     * camera is released and the activity finished before the key also reaches the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rl_preview != null && rl_preview.getVisibility() == View.VISIBLE) {
                rl_preview.setVisibility(View.GONE);
                return true;
            }
            if (recordFlag) {//正在录制
                return true;
            } else {
                cameraDestroy();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves the pre-built label views as pages and adds and removes the same instances, since a
     * view can have only one parent at a time.
     */
    class VPagerAdapter extends PagerAdapter {
        private List<View> data;

        public void setData(List<View> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(data.get(position));
            return data.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
