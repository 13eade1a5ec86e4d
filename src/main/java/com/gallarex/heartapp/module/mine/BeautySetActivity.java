package com.gallarex.heartapp.module.mine;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gallarex.heartapp.R;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.ToastUtils;

/**
 * Beauty settings: the front camera's picture with the beauty filter of calls, so the user sees
 * how they look on camera.
 */
public class BeautySetActivity extends BaseActivity {

    LinearLayout largeSizePreview;
    private boolean previewing;

    @Override
    public int getContentViewId() {
        return R.layout.activity_beauty_set;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.beauty_set_title);
    }

    @Override
    public void init() {
        RequestPermissionUtil.requestVideoAudio(this, new RequestPermissionUtil.RequestListener() {
            @Override
            public void onRequestSuccess() {
                startPreview();
            }

            @Override
            public void onRequestFail(String permission) {
                ToastUtils.toastMsg(getString(R.string.beauty_set_need_camera, permission));
                finish();
            }
        });
    }

    private void startPreview() {
        if (isFinishing()) {
            return;
        }
        AVChatManager manager = AVChatManager.getInstance();
        manager.enableRtc();
        manager.setupVideoCapturer(AVChatVideoCapturerFactory.createCameraCapturer(true));
        manager.enableVideo();
        manager.setParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        AVChatSurfaceViewRenderer render = new AVChatSurfaceViewRenderer(this);
        largeSizePreview.addView(render, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        manager.setupLocalVideoRender(render, false, 2);
        manager.startVideoPreview();
        previewing = true;
    }

    @Override
    protected void onDestroy() {
        if (previewing) {
            AVChatManager manager = AVChatManager.getInstance();
            manager.stopVideoPreview();
            manager.setupLocalVideoRender(null, false, 0);
            manager.disableVideo();
            manager.disableRtc();
        }
        super.onDestroy();
    }
}
