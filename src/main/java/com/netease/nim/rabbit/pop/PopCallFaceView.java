package com.netease.nim.rabbit.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.ViewUtils;
import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.netease.nim.demo.R;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.VoidObject;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

/**
 * Popup with a camera preview for a face check. It captures a frame 2s after preview starts,
 * uploads it as Base64, and on success turns function_tv into a button that continues the call.
 */
public class PopCallFaceView {
    private Activity activity;
    private CustomPopWindow customPopWindow;
    private TextView function_tv,cancel_btn,recheck_tv;
    private SurfaceView camera_surface;
    private CallListener callListener;

    private Camera mCamera;
    private Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();
    /**
     * Opens camera id 1. Front or back is read from CameraInfo, not assumed.
     */
    private int mCameraId = 1;
    private final SurfaceHolder holder;
    private int mPreviewWidth = 1440;
    private int mPreviewHeight = 1080;
    /**
     * Fixed at 0.75 from the defaults and never recomputed. getSuitableSize only accepts sizes
     * whose height is 0.75 × width.
     */
    private float mPreviewScale = mPreviewHeight * 1.0f / mPreviewWidth;
    private int mLatestRotation = 0;

    private String account;
    private AVChatType type;

    public PopCallFaceView(Context context) {
        activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_call_face, null, false);
        camera_surface = view.findViewById(R.id.camera_surface);
        holder = camera_surface.getHolder();
        holder.addCallback(callback);
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(.5f)
                .setView(view)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Dismissing cancels any pending delayed capture.
                        handler.removeMessages(0);
                    }
                })
                .size(ViewUtils.getWindowWidth(context) - ViewUtils.dp2px(context, 60), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        //旋转监听器
        mOrientationEventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int rotation) {
                setPictureRotate(rotation);
            }
        };

        recheck_tv = view.findViewById(R.id.recheck_tv);
        function_tv = view.findViewById(R.id.function_tv);
        cancel_btn = view.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customPopWindow.dissmiss();
            }
        });
        recheck_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recheck_tv.setVisibility(View.GONE);
                cancel_btn.setVisibility(View.GONE);
                function_tv.setText("正在露脸检测...");
                // A recheck schedules one more capture in 2s.
                handler.sendEmptyMessageDelayed(0,2000);
            }
        });
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customPopWindow.dissmiss();
            }
        });
    }

    public void show(View view, String account, AVChatType avChatType, CallListener listener) {
        callListener=listener;
        this.account = account;
        this.type = avChatType;
        customPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    //region 摄像头
    SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            //开始预览
            mCamera = Camera.open(mCameraId);
            Camera.getCameraInfo(mCameraId, mCameraInfo);
            initConfig();
            setDisplayOrientation();
            mOrientationEventListener.enable();
            try {
                mCamera.setPreviewDisplay(surfaceHolder);
                mCamera.startPreview();
                // The first capture comes 2s after preview starts. If setPreviewDisplay throws, no
                // capture is scheduled.
                handler.sendEmptyMessageDelayed(0, 2000);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            mOrientationEventListener.disable();
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
                // After release mCamera is null, so takePhoto then skips the capture.
                mCamera.release();
                mCamera = null;
            }
        }
    };

    private void initConfig() {
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setExposureCompensation(0);
            //预览大小设置
            Camera.Size previewSize = getSuitableSize(parameters.getSupportedPreviewSizes());
            // Overwriting mPreviewWidth here means the picture size below is matched to the chosen
            // preview width, not to 1440.
            mPreviewWidth = previewSize.width;
            mPreviewHeight = previewSize.height;
            parameters.setPreviewSize(mPreviewWidth, mPreviewHeight);
            //图片(拍照)大小设置
            Camera.Size pictureSize = getSuitableSize(parameters.getSupportedPictureSizes());
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Camera.Size getSuitableSize(List<Camera.Size> sizeList) {
        int minDelta = Integer.MAX_VALUE; // 最小的差值，初始值应该设置大点保证之后的计算中会被重置
        int index = 0; // 最小的差值对应的索引坐标
        for (int i = 0; i < sizeList.size(); i++) {
            Camera.Size size = sizeList.get(i);
            //判断比例
            if (size.width * mPreviewScale == size.height) {
                int delta = Math.abs(mPreviewWidth - size.width);
                if (delta == 0) {
                    return size;
                }
                if (minDelta > delta) {
                    minDelta = delta;
                    index = i;
                }
            }
        }
        return sizeList.get(index);
    }


    // 旋转计算
    private OrientationEventListener mOrientationEventListener;

    private void setDisplayOrientation() {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation(); // 获取屏幕的旋转角度
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int resultDegree;
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) { // 前置摄像头的渲染角度
            // Front camera output is mirrored, so the angle is inverted. Example: orientation 270,
            // display 0 gives 270, then (360−270)%360=90. Back camera with orientation 90 and
            // display 90 gives 0.
            resultDegree = (mCameraInfo.orientation + degrees) % 360;
            resultDegree = (360 - resultDegree) % 360;
        } else { // 后置摄像头渲染角度
            resultDegree = (mCameraInfo.orientation - degrees + 360) % 360;
        }
        mCamera.setDisplayOrientation(resultDegree);
    }

    private void setPictureRotate(int rotation) {
        // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device lies flat.
        if (rotation == -1) {
            return;
        }
        // Snaps to the nearest multiple of 90: 44→0, 45→90, 359→360. The % 360 below folds 360
        // back to 0.
        rotation = (rotation + 45) / 90 * 90; // 四舍五入
        int pictureRotate = mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (mCameraInfo.orientation - rotation + 360) % 360
                : (mCameraInfo.orientation + rotation) % 360; // 计算拍照旋转角度
        this.mLatestRotation = pictureRotate;
    }

    //endregion

    private Handler handler = new Handler() {
        // Every message triggers a capture whatever its what; only what 0 is posted.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            takePhoto();
        }
    };

    //截图处理
    public void takePhoto() {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setRotation(mLatestRotation);
            mCamera.setParameters(parameters);
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] bytes, Camera camera) {
                    //bytes转为Base64上传校验，并重新开始预览
                    faceCallVerify(Base64.encodeToString(bytes, Base64.NO_CLOSE));
                    // takePicture stops the preview. Restarting it keeps the camera view live and
                    // lets a recheck capture again.
                    camera.startPreview();
                }
            });
        }
    }

    //截图上传校验
    public void faceCallVerify(String originalFile) {
        UserBiz.faceCallVerify(originalFile)
                .subscribe(new SingleObserver<VoidObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(VoidObject voidObject) {
                        //校验成功，点击后发起通话
                        function_tv.setSelected(true);
                        function_tv.setText("通过，继续发起");
                        function_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (callListener!=null){
                                    callListener.verifySuccess(activity, account, type);
                                }
                                customPopWindow.dissmiss();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, show recheck and cancel again; these were hidden when the
                        // recheck started.
                        recheck_tv.setVisibility(View.VISIBLE);
                        cancel_btn.setVisibility(View.VISIBLE);
                        function_tv.setText("检测不通过");
                    }
                });
    }

    public interface CallListener{
        void verifySuccess(Context context,String account,AVChatType type);
    }
}
