package com.gallarex.heartapp.module.fastav;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gallarex.heartapp.R;
import com.gallarex.heartapp.mvp.mvpview.FastVideoMvpView;
import com.gallarex.heartapp.mvp.presenter.FastVideoPresenter;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

/**
 * Random video matching. The start page (PreFastVideoView) offers the kinds of match; a start is
 * checked by the server, then the match starts and the app waits in the match's video room until
 * another user joins it. An invitation accepted from the floating invite joins the invited room.
 * Once the other user is in, the two videos and the call controls (FastVideoControlView) are
 * shown; leaving ends the match or the call.
 */
public class FastVideoActivity extends BaseActivity implements FastVideoMvpView, BaseFastView.PreFastVideoCallBack,
        FastVideoControlView.FastVideoControlCallBack {

    public static final String KEY_ROOM_NAME = "room_name";
    public static final String KEY_STATE = "state";
    /** A snapshot of the own video is handed to the server once a minute of the call. */
    private static final int SNAPSHOT_TICKS = 60;

    FrameLayout fl_content;
    FastVideoView video_render;
    ImageView iv_cover;
    LinearLayout video_content_ll;

    private FastVideoPresenter presenter;
    private PreFastVideoView preView;
    private FastVideoControlView controlView;
    private AVChatCameraCapturer capturer;
    private FastVideoStartInfo startInfo;
    private String roomName;
    private String supeiId;
    private String peerAccount;
    private boolean joined;
    private int ticks;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_fast_video;
    }

    @Override
    public void initView() {
        preView = new PreFastVideoView(this);
        preView.setCallBack(this);
        fl_content.addView(preView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        UserInfo me = UserBiz.getUserInfo();
        if (me != null) {
            GlideImageUtil.load(me.realmGet$avatar(), iv_cover);
        }
        findViewById(R.id.btn_endcall).setVisibility(View.GONE);
    }

    @Override
    public void init() {
        presenter = new FastVideoPresenter(this);
        presenter.observeRegister(true);
        capturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
        FastFloatViewHelper.getInstance().setShow(false);
        roomName = getIntent().getStringExtra(KEY_ROOM_NAME);
        // Opened from an accepted invitation: the floating invite hands it over.
        FastVideoInviteMsg invite = roomName != null ? FastFloatViewHelper.getInstance().getInviteMsg() : null;
        if (invite != null && roomName.equals(invite.channelid)) {
            presenter.dealInvite(invite, "1");
        } else {
            presenter.getFastIndex();
        }
    }

    public void click(View view) {
        if (view.getId() == R.id.btn_endcall) {
            closeActivity();
        } else if (view.getId() == R.id.v_root && controlView != null) {
            controlView.hideInputMethod();
        }
    }

    // ---------------------------------------------------------------- start page

    @Override
    public void setIndexText(FastTextBean textBean) {
        if (textBean != null && textBean.getSelect_list() != null) {
            preView.setData(null, textBean);
        }
    }

    /**
     * The switch for being matched by others was tapped; the switch shows its state itself and no
     * request takes it to the server.
     */
    @Override
    public void setState(String msg) {
    }

    @Override
    public void checkStart(String channelId) {
        supeiId = channelId;
        presenter.checkFastAv(true, channelId);
    }

    @Override
    public void checkSuccess(FastCheckResult result, boolean canMatch) {
        if (!canMatch) {
            return;
        }
        if (result != null && result.roomName != null) {
            roomName = result.roomName;
        }
        if (roomName == null) {
            preView.setStartButton(true);
            return;
        }
        presenter.startMatching(roomName, supeiId);
    }

    @Override
    public void checkFail() {
        preView.setStartButton(true);
    }

    @Override
    public void startMatchSuccess(FastVideoStartInfo data) {
        startInfo = data;
        presenter.createRoom(roomName);
    }

    @Override
    public void startMatchFailed() {
        preView.setStartButton(true);
    }

    @Override
    public void dealSuccess(FastVideoInviteMsg msg, String url) {
        roomName = msg.channelid;
        presenter.createRoom(roomName);
    }

    // ---------------------------------------------------------------- room

    @Override
    public void joinRoomSuccess(AVChatData data) {
        joined = true;
    }

    @Override
    public void joinRoomFailed(int code) {
        ToastUtils.toastMsg(getString(R.string.fast_video_join_failed, code));
        preView.setStartButton(true);
    }

    @Override
    public void onJoinedChannelError(int code) {
        joinRoomFailed(code);
    }

    /**
     * The room is there (made now or already): the match goes on in it.
     */
    @Override
    public void createRoomSuccess() {
        presenter.joinRoom(roomName, capturer, true);
    }

    @Override
    public void createRoomFailed(int code) {
        joinRoomFailed(code);
    }

    /**
     * The matched user came in: both videos and the call controls are shown.
     */
    @Override
    public void onUserJoined(String account) {
        if (peerAccount != null) {
            return;
        }
        peerAccount = account;
        preView.setStartButton(true);
        fl_content.removeView(preView);
        controlView = new FastVideoControlView(this);
        controlView.setCallBack(this);
        controlView.setControlCallBack(this);
        controlView.setStartInfo(startInfo);
        fl_content.addView(controlView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        iv_cover.setVisibility(View.GONE);
        findViewById(R.id.btn_endcall).setVisibility(View.VISIBLE);
        video_render.setAccount(DemoCache.getAccount(), account, true);
        presenter.requestUserInfo(account);
    }

    @Override
    public void getJoinUserInfo(UserInfo data) {
        if (controlView != null && data != null) {
            controlView.setFromUser(data, peerAccount);
            video_render.setLargeCover(data.realmGet$avatar());
        }
    }

    @Override
    public void onUserLeave(String account, int reason) {
        if (account != null && account.equals(peerAccount)) {
            ToastUtils.toastMsg(R.string.fast_video_peer_left);
            closeActivity();
        }
    }

    @Override
    public void onCallEstablished() {
    }

    @Override
    public void peerVideoOn() {
        video_render.peerVideoOn();
    }

    @Override
    public void peerVideoOff() {
        video_render.peerVideoOff();
    }

    @Override
    public void notifyCapturerConfigChange() {
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean isCaptured) {
        return true;
    }

    @Override
    public void onNewNotification(BaseCustomMsg msg) {
        if (controlView != null && msg != null) {
            controlView.onNewNotification(msg);
        }
    }

    @Override
    public void onDisconnectServer(int code) {
        ToastUtils.toastMsg(R.string.fast_video_disconnected);
        closeActivity();
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
        if (success && file != null && roomName != null) {
            presenter.stream(roomName, BitmapFactory.decodeFile(file), null);
        }
    }

    @Override
    public void getInitConfig(InitConfig data) {
    }

    @Override
    public void getJoinInfo(JoinInfo data) {
    }

    @Override
    public void getNertcTokenSuccess(String url) {
    }

    @Override
    public void getNertcTokenFail() {
    }

    // ---------------------------------------------------------------- controls

    @Override
    public void switchCamera() {
        capturer.switchCamera();
    }

    @Override
    public void closeCamera(boolean close) {
        if (close) {
            video_render.localVideoOff();
        } else {
            video_render.localVideoOn();
        }
    }

    @Override
    public void takeScreenshot() {
        if (++ticks % SNAPSHOT_TICKS == 0) {
            AVChatManager.getInstance().takeSnapshot(DemoCache.getAccount());
        }
    }

    /**
     * Leaves the match (telling the server while it was still waiting) or the call, and the screen.
     */
    @Override
    public void closeActivity() {
        if (roomName != null && peerAccount == null && supeiId != null) {
            presenter.quitMatching(roomName, supeiId);
        }
        if (joined) {
            presenter.quitRoom(roomName);
            joined = false;
        }
        finish();
    }

    @Override
    public void closeActivityConfirm(String channelId) {
        closeActivity();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void onTipMsg(int msgRes) {
        ToastUtils.toastMsg(msgRes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        video_render.resumeVideo();
        if (controlView != null) {
            controlView.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        video_render.pauseVideo();
    }

    @Override
    protected void onDestroy() {
        if (joined) {
            presenter.quitRoom(roomName);
        }
        if (presenter != null) {
            presenter.observeRegister(false);
            presenter.detachView();
        }
        if (controlView != null) {
            controlView.release();
        }
        video_render.release();
        FastFloatViewHelper.getInstance().setShow(true);
        super.onDestroy();
    }
}
