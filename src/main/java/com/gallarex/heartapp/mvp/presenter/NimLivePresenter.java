/*
 * Runs the NIM audio/video SDK and team service for a live room, and reports each outcome to the
 * attached view through callbacks on mView. Either startPreview (anchor with camera) or
 * audioLinkNimInit (audio link) enables RTC and applies session parameters before createRoom or
 * joinRoom is called. leaveRoom undoes this: it tears down video, leaves the channel and disables
 * RTC. joinImRoom and leaveImRoom handle the chat team that goes with the room. Every AV call goes
 * through the AVChatManager singleton, so RTC and video state is shared by all these methods and
 * by any other code using that manager.
 */
package com.gallarex.heartapp.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.NimLiveMvpView;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatLiveCompositingLayout;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nrtc.video.render.IVideoRender;

/**
 * Generic in the view type so a more specific NimLiveMvpView can be attached; mView is inherited
 * from RequestPresenter.
 */
public class NimLivePresenter<T extends NimLiveMvpView> extends RequestPresenter<T> {

    public NimLivePresenter() {

    }

    /**
     * 开始预览
     *
     * @param mVideoCapturer 已有的摄像头采集器，为空时新建
     * @param surface        本地预览窗口
     * @param orientation    采集方向
     * @param isLandscape    未使用
     */
    public AVChatCameraCapturer startPreview(AVChatCameraCapturer mVideoCapturer, IVideoRender surface, int orientation, boolean isLandscape) {
        // 开启音视频模块
        AVChatManager.getInstance().enableRtc();
        //1.设置本地预览视频
        if (mVideoCapturer == null) {
            // A capturer is created and registered with the SDK only when the caller passes none.
            // A capturer that is passed in is not registered again here.
            mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
        }

        //2.配置视频参数
        AVChatParameters parameters = new AVChatParameters();
        parameters.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true);//直播模式
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);    //设置多人通话中的角色.  0：主播   1：观众
        parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software");//media_codec_software 软编   media_codec_hardware  硬编
        parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 4);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, 15);   //每秒编码器发送视频帧的个数。
        parameters.set(AVChatParameters.KEY_SESSION_LIVE_COMPOSITING_LAYOUT, new AVChatLiveCompositingLayout(0));
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 1);  //设置视频裁剪
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, true);  //渲染时旋转图像
        parameters.setInteger(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION, orientation);
        // Set directly on the manager by its own call, not through the parameters object that is
        // applied further down.
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);//对采集的声音进行采样并上报
        // 打开视频帧回调，通过onVideoFrameFilter回调实时传递数据帧
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        // Keeps this order: enable RTC, set up the capturer, apply parameters, enable video,
        // attach the render, start the preview.
        AVChatManager.getInstance().setParameters(parameters);
        AVChatManager.getInstance().enableVideo();

        //3.设置本地预览窗口
        AVChatManager.getInstance().setupLocalVideoRender(surface, false, 2);
        AVChatManager.getInstance().startVideoPreview();
        // Returned so the caller can keep the capturer and pass it back on the next call, which
        // skips creating and registering one.
        return mVideoCapturer;
    }

    /**
     * 音频连麦进入频道的初始化参数设置
     */
    public void audioLinkNimInit() {
        // Unlike startPreview, no capturer, render or preview is set up. Only live mode, the
        // anchor role, the codec modes and speaker reporting are configured, and the speaker
        // report goes in the parameters object here.
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().enableVideo();
        AVChatParameters parameters = new AVChatParameters();
        parameters.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true);  //直播模式
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);    //设置多人通话中的角色.  0：主播   1：观众
        parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software");//media_codec_software 软编   media_codec_hardware  硬编

        parameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_auto");
        parameters.setBoolean(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);//对采集的声音进行采样并上报
        AVChatManager.getInstance().setParameters(parameters);
    }

    /** 创建音视频房间  roomId:房间号 */
    public void createRoom(String roomId) {
        // Success reaches the view as code 0 with the channel info. Exceptions reach the view as
        // a failure with the SDK's exception code.
        AVChatManager.getInstance().createRoom(roomId, null, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo data) {
                mView.createRoomSuccess(0, data);
            }

            @Override
            public void onFailed(int code) {
                // The view gets code 417 and null channel info here, so it can tell this case
                // apart from a fresh creation (code 0 with data).
                if (code == 417) {
                    // 房间已存在，按创建成功处理
                    mView.createRoomSuccess(code, null);
                    return;
                }
                mView.createRoomFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                if (mView != null) {
                    mView.createRoomFailed(ResponseCode.RES_EXCEPTION);
                }
            }
        });
    }

    /** 加入音视频房间 */
    public void joinRoom(String roomId, boolean isVideo) {
        // A null roomId returns without any view callback. An empty string is still passed to the
        // SDK.
        if (roomId == null) {
            return;
        }
        // isVideo picks the channel type: VIDEO when true, AUDIO when false.
        AVChatManager.getInstance().joinRoom2(roomId, isVideo ? AVChatType.VIDEO : AVChatType.AUDIO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                mView.joinRoomSuccess(data);
            }

            @Override
            public void onFailed(int code) {
                mView.joinRoomFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions do not reach joinRoomFailed. Only the exception message is shown as a
                // tip.
                mView.onTipMsg(exception.getMessage());
            }
        });
    }


    /** 离开音视频房间 */
    public void leaveRoom(String tabType, String roomId) {
        // Only the "video" tab detaches the local render (a null surface), stops the preview and
        // disables video. This happens before leaving the channel.
        if ("video".equals(tabType)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
        }
        // RTC is disabled after leaving. When roomId is empty, RTC is disabled at once and
        // leaveRoomSuccess is never called.
        if (TextUtils.isEmpty(roomId)) {
            AVChatManager.getInstance().disableRtc();
            return;
        }

        // Every callback path disables RTC. Only success notifies the view. Failures and
        // exceptions are just logged.
        AVChatManager.getInstance().leaveRoom2(roomId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                AVChatManager.getInstance().disableRtc();
                mView.leaveRoomSuccess();
            }

            @Override
            public void onFailed(int i) {
                AVChatManager.getInstance().disableRtc();
                Log.e("leaveRoom2", String.valueOf(i));
            }

            @Override
            public void onException(Throwable throwable) {
                AVChatManager.getInstance().disableRtc();
                Log.e("leaveRoom2", throwable.getMessage());
            }
        });
    }

    /** 加入IM聊天房间 */
    public void joinImRoom(final String msgroomId) {
        // Applies to join the team with a null postscript. On success, team notifications are
        // muted without waiting for the mute result, and the view is told at once.
        NIMClient.getService(TeamService.class)
                .applyJoinTeam(msgroomId, null)
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        muteImRoom(msgroomId);
                        mView.joinImRoomSuccess();
                    }

                    @Override
                    public void onFailed(int code) {
                        // In this branch the team is not muted.
                        if (code == 809) {
                            //已在房间 不提示错误。
                            mView.joinImRoomSuccess();
                        } else {
                            mView.joinImRoomFailed(code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (mView != null) {
                            mView.joinImRoomFailed(ResponseCode.RES_EXCEPTION);
                        }
                    }
                });
    }

    /**
     * Fire-and-forget: all three callbacks are empty, so a mute failure is silent.
     */
    private void muteImRoom(String msgroomId) {
        NIMClient.getService(TeamService.class).muteTeam(msgroomId, TeamMessageNotifyTypeEnum.Mute).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailed(int i) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    /** 离开IM聊天房间 */
    public void leaveImRoom(String msgroomId, String msg) {
        // The quit result is not observed. The quit message is sent right after, whatever the
        // outcome.
        NIMClient.getService(TeamService.class).quitTeam(msgroomId);
        NimCustomMsgManager.sendQuitMsg(msgroomId, msg);
    }

    /** 设置麦克风静音(发送语音) */
    public boolean setSpeaker(boolean enable) {
        // Returns the argument, not a state read back from the SDK. Any exception gives false,
        // which is the same value as a successful call with false, so the caller cannot tell them
        // apart.
        try {
            AVChatManager.getInstance().muteLocalAudio(enable);
            return enable;
        } catch (Exception e) {
            return false;
        }
    }

}
