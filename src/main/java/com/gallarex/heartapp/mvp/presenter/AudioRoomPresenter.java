/*
 * Drives a voice live room for the view: server requests go through NearbyBiz and related biz
 * classes, audio channel work goes through the AVChatManager singleton, and IM team membership and
 * notifications go through NIMClient services, with each outcome reported back through mView. An
 * anchor starts with startLive, which configures RTC, asks the server for a room, then creates and
 * joins the audio channel; an audience member joins an existing channel with audienceJoinChannel.
 * The only mutable state is the polling Timer, which fetchOnlineCount creates lazily and
 * detachView cancels. Observers must be registered with observeRegister(true) to receive IM
 * messages, custom notifications and speaker-volume reports; detachView unregisters them with the
 * same method.
 */
package com.gallarex.heartapp.mvp.presenter;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.mvp.mvpview.AudioRoomMvpView;
import com.gallarex.heartapp.thirdparty.wx.ShareInfo;
import com.ksyun.media.player.IMediaPlayer;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.live.LiveAnchorEndResult;
import com.dalretec.modellib.data.model.live.LiveCommonInfo;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.live.StartLiveResult;
import com.dalretec.modellib.data.model.msg.SendMsgResult;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.ExceptionHandler;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

/**
 * Function: 语音房间P层
 */

public class AudioRoomPresenter extends RequestPresenter<AudioRoomMvpView> implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, AVChatStateObserver {
    /**
     * Polling period in seconds; fetchOnlineCount multiplies it by 1000, so the Timer period is
     * 6000 ms.
     */
    private static final int FETCH_ONLINE_PEOPLE_COUNTS_DELTA = 6; // 拉取在线人数间隔（秒）
    /**
     * Shared by fetchOnlineCount, which creates it on first use, and detachView, which cancels it
     * and resets it to null.
     */
    private Timer timer;

    /**
     * Cancels polling first so the timer task stops calling mView.requestSessionData, then removes
     * the IM and AV observers before the base class detaches the view.
     */
    @Override
    public void detachView() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer throws IllegalStateException on schedule, so clearing the field
            // lets a later fetchOnlineCount build a fresh one.
            timer = null;
        }
        // Uses the same three registrations as observeRegister(true), passing false to remove each
        // one.
        observeRegister(false);
        super.detachView();
    }

    public AudioRoomPresenter(AudioRoomMvpView mvpView) {
        super(mvpView);
    }

    /**
     * One flag drives all three subscriptions, so a true call must be paired with a false call on
     * the same presenter instance to undo them.
     */
    public void observeRegister(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
        AVChatManager.getInstance().observeAVChatState(this, register);
    }

    /**
     * enableRtc runs before setParameters so the parameters are applied to an initialised engine;
     * startLive calls this before creating the room, while audienceJoinChannel does not call it
     * itself.
     */
    public void initRtc() {
        // 提前初始化推流并保持推流状态
        AVChatManager.getInstance().enableRtc();       //调用提前初始化ChannelServer
        AVChatParameters parameters = new AVChatParameters();
        parameters.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true);        //直播模式
        // Role value 0 is passed as given for the multi-mode user role.
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);    //用户角色
        parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software");
        parameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_auto");
        //增加音量提示
        parameters.setBoolean(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
        AVChatManager.getInstance().setParameters(parameters);
    }

    /**
     * Each call schedules one more repeating task on the same Timer, starting with no delay;
     * calling it twice makes two tasks each fire every 6000 ms.
     */
    public void fetchOnlineCount() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, not on the thread that called
                // fetchOnlineCount.
                mView.requestSessionData();
            }
        }, 0, FETCH_ONLINE_PEOPLE_COUNTS_DELTA * 1000);
    }

    /**
     * Loads a user's profile and hands it to the view; a null profile is dropped, and errors go
     * only to the base observer.
     */
    public void getAnchorInfo(String userid) {
        addSubscribe(UserBiz.requestUserInfo(userid)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<UserInfo>() {
                    @Override
                    public void onSafeNext(UserInfo LiveAnchorInfo) {
                        super.onSafeNext(LiveAnchorInfo);
                        if (LiveAnchorInfo != null) {
                            mView.getAnchorInfoResult(LiveAnchorInfo);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                }));

    }

    /**
     * Configures RTC, asks the server to start a voice live, builds the room description and share
     * data for the view, then creates the audio room using the returned room id and push URL.
     */
    public void startLive(int shareType, String title, String location) {
        initRtc();
        addSubscribe(NearbyBiz.startLive(title, location, "voice").toFlowable()
                .subscribeWith(new BaseRequestObserver<StartLiveResult>() {
                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg(msg);
                    }

                    @Override
                    public void onSafeNext(StartLiveResult result) {
                        // A missing result or payload ends silently with no view callback; a
                        // present payload lacking either the room id or the push address is
                        // reported as createRoomFail(0), where 0 serves as the generic failure
                        // code.
                        if (result == null || result.data == null) return;
                        StartLiveResult.StartLiveInfo startLiveInfo = result.data;
                        if (TextUtils.isEmpty(startLiveInfo.msgroomId) || TextUtils.isEmpty(startLiveInfo.pushaddr)) {
                            mView.createRoomFail(0);
                            return;
                        }
                        LiveCommonInfo commonInfo = StartLiveResult.StartLiveInfo.toCommonInfo(startLiveInfo);
                        commonInfo.live_category = "voice";
                        // The anchor is the logged-in user, so the room's avatar, nickname,
                        // username and user id come from the locally stored profile rather than
                        // from the server reply.
                        UserInfo receiver = UserBiz.getUserInfo();
                        commonInfo.avatar = receiver.realmGet$avatar();
                        commonInfo.nickname = receiver.realmGet$nickname();
                        commonInfo.username = receiver.realmGet$username();
                        commonInfo.userid = receiver.realmGet$userid();
                        // Stays null when the server sends no share block, and the view receives
                        // that null in startLiveSuccess.
                        ShareInfo shareInfo = null;
                        if (startLiveInfo.share != null) {
                            shareInfo = new ShareInfo();
                            shareInfo.type = 2;
                            shareInfo.shareType = shareType;
                            shareInfo.imgUrl = startLiveInfo.share.imgurl;
                            shareInfo.content = startLiveInfo.share.body;
                            shareInfo.targetUrl = startLiveInfo.share.url;
                            shareInfo.title = startLiveInfo.share.title;
                        }
                        // The view is told about the new room before the audio room exists;
                        // failures from createRoom arrive later through createRoomFail.
                        mView.startLiveSuccess(commonInfo, shareInfo);
                        createRoom(commonInfo.msgroomId, commonInfo.pushurl, true);
                    }
                }));
    }

    /****************************** 创建直播间开始 **********************************/
    public void createRoom(final String msgId, final String pushaddr, final boolean isCreateRoom) {
        // Creates the named audio room and then joins it as anchor with the push address; failure
        // code 417 is treated as room-already-exists and also proceeds to join.
        AVChatManager.getInstance().createRoom(msgId, null, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                anchorJoinChannel(msgId, pushaddr);
            }

            @Override
            public void onFailed(int code) {
                // 房间已存在时直接加入
                if (code == 417) {
                    anchorJoinChannel(msgId, pushaddr);
                } else {
                    // Any other code is passed through unchanged, while an exception is reported
                    // as code 0.
                    mView.createRoomFail(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                mView.createRoomFail(0);
            }
        });
    }
    /****************************** 创建直播间结束 **********************************/


    /**
     * 观众
     */
    public void audienceJoinChannel(String pushaddr, int itemLocation, String accId) {
        // The value passed as pushaddr becomes the room name for joinRoom2, and a null push URL
        // marks the join as audience so joinChannel routes the result to onAudienceJoinChannel.
        joinChannel(pushaddr, null, itemLocation, accId);
    }


    /**
     * 主播
     */
    private void anchorJoinChannel(String msgId, final String pushaddr) {
        // Passing the push address as the second argument both sets the live URL and routes the
        // result to onAnchorJoinChannel; the seat index 0 and empty account are not used on this
        // path.
        joinChannel(msgId, pushaddr, 0, "");
    }

    /**
     * Anchor versus audience is decided solely by whether pushaddr is empty; an audience join
     * never sets the live URL parameter.
     */
    private void joinChannel(String msgId, final String pushaddr, final int itemLocation, final String accId) {
        // A null room name returns without joining and without any view callback.
        if (msgId == null) {
            return;
        }
        if (!TextUtils.isEmpty(pushaddr)) {
            // Set before joinRoom2 so the session starts pushing to this URL.
            AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_LIVE_URL, pushaddr);
        }
        // 音视频聊天
        AVChatManager.getInstance().joinRoom2(msgId, AVChatType.AUDIO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                // The callback can arrive after the view has detached, and a null channel result
                // is ignored as well.
                if (mView == null || null == avChatData) {
                    return;
                }
                if (!TextUtils.isEmpty(pushaddr)) {
                    mView.onAnchorJoinChannel(avChatData);
                } else {
                    mView.onAudienceJoinChannel(avChatData, itemLocation, accId);
                }
            }

            @Override
            public void onFailed(int code) {
                if (mView != null) {
                    // The boolean is true for an anchor join and false for an audience join,
                    // matching the routing in onSuccess.
                    mView.onJoinChannelFailed(code, !TextUtils.isEmpty(pushaddr));//区分主播和观众
                }
            }

            @Override
            public void onException(Throwable throwable) {
                if (mView != null) {
                    mView.onJoinChannelFailed(0, !TextUtils.isEmpty(pushaddr));//区分主播和观众
                }
            }
        });
    }


    public void leaveChannel(final boolean isAnchor, String channelId, final String roomChangeId, final int type) {
        // RTC is disabled before the empty-id check, so an empty channelId still releases the
        // engine but skips leaveRoom2 and produces no view callback.
        AVChatManager.getInstance().disableRtc();
        // 释放音视频资源
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        // 离开channel
        AVChatManager.getInstance().leaveRoom2(channelId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (mView == null) return;
                // Only type 2 with a non-empty roomChangeId is reported as leaveOldSuccess; every
                // other success is reported as leaveSuccess(isAnchor). Failures are only logged,
                // so the view gets no callback.
                if (type == 2 && !TextUtils.isEmpty(roomChangeId)) {
                    mView.leaveOldSuccess(roomChangeId);
                } else if (mView != null) {
                    mView.leaveSuccess(isAnchor);
                }
            }

            @Override
            public void onFailed(int i) {
                Log.e("leaveRoom2", String.valueOf(i));
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("leaveRoom2", String.valueOf(throwable.getMessage()));
            }
        });
    }


    /**
     * Same teardown as the other overload, but success reaches the view only when isResult is
     * true, always as a non-anchor leave; failures and exceptions are ignored.
     */
    public void leaveChannel(String msgId, final boolean isResult) {
        AVChatManager.getInstance().disableRtc();
        // 释放音视频资源
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        // 离开channel
        AVChatManager.getInstance().leaveRoom2(msgId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (mView != null && isResult) {
                    mView.leaveSuccess(false);
                }
            }

            @Override
            public void onFailed(int i) {
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }


    /**
     * Tells the server a seat link succeeded; on success the view is asked to refresh room data
     * and gets a null tip, and errors are shown as a tip.
     */
    public void upSeatRequest(int itemLocation, String msgroomId, String accId, String RoomChangeId, String old_msgroomids) {
        addSubscribe(NearbyBiz.audioLinkSuccess("voice", msgroomId, itemLocation, accId, RoomChangeId, old_msgroomids)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg(msg);
                    }

                    @Override
                    public void onSafeNext(VoidObject VoidObject) {
                        super.onSafeNext(VoidObject);
                        mView.requestSessionData();
                        mView.onTipMsg(null);
                    }
                }));
    }

    /**
     * @param msgId        房间
     */
    public void audienceApply(final int itemLocation, final String accId, final String msgId, final String old_msgroomid) {
        // Sends a seat request for itemLocation; accId is not sent to the server and is only
        // echoed back to the view with the seat index on success.
        addSubscribe(NearbyBiz.liveLink("voice", msgId, old_msgroomid, itemLocation)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg(msg);
                    }

                    @Override
                    public void onSafeNext(VoidObject VoidObject) {
                        super.onSafeNext(VoidObject);
                        mView.audienceApplySuccess(itemLocation, accId);
                    }
                }));
    }

    /**
     * Errors are toasted directly instead of going through the view, and success only triggers a
     * room-data refresh.
     */
    public void lockSeat(String msgroomId, int upPosition, int status) {
        addSubscribe(NearbyBiz.liveLinkLock(msgroomId, upPosition, status).toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils.toastMsg(msg);
                    }

                    @Override
                    public void onSafeNext(VoidObject VoidObject) {
                        super.onSafeNext(VoidObject);
                        mView.requestSessionData();
                    }
                }));
    }


    /**
     * A null result or one without roomInfo is dropped silently, so the view keeps its previous
     * data.
     */
    public void requestSessionData(String msgId, String old_msgroomid) {
        addSubscribe(NearbyBiz.refreshLiveData(msgId, old_msgroomid, "voice")
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<LiveRoomResult>() {
                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg(msg);
                    }

                    @Override
                    public void onSafeNext(LiveRoomResult objectBaseResult) {
                        super.onSafeNext(objectBaseResult);
                        if (objectBaseResult == null || objectBaseResult.roomInfo == null) return;
                        mView.onRefreshData(objectBaseResult.roomInfo);
                    }
                }));
    }


    /**
     * 断开连麦
     */
    public void liveLinkBroken(String msgId, String old_msgroomid, String linkId, String roomChangeId) {
        // Success is reported only when roomChangeId is non-empty; with an empty one the broken
        // link gives the view no callback.
        addSubscribe(NearbyBiz.liveLinkBroken(msgId, old_msgroomid, linkId, "voice")
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg(msg);
                    }

                    @Override
                    public void onSafeNext(VoidObject VoidObject) {
                        super.onSafeNext(VoidObject);
                        if (!TextUtils.isEmpty(roomChangeId)) {
                            mView.liveLinkBrokenSuccess(roomChangeId);
                        }
                    }
                }));
    }


    /**************************** IM命令 ***************************/

    private Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                // Forwards each received batch unchanged and unfiltered; it only fires after
                // observeRegister(true).
                @Override
                public void onEvent(List<IMMessage> msgs) {
                    mView.onIncomingMsg(msgs);
                }
            };

    /**
     * Custom notifications carry room commands as text; a null notification, empty content, or
     * content the parser cannot turn into a message is dropped without any view call.
     */
    private Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            if (message == null) {
                return;
            }
            String content = message.getContent();
            if (!TextUtils.isEmpty(content)) {
                BaseCustomMsg customAttachment = CustomMsgParser.parseMsg(content);
                if (customAttachment != null) {
                    //解析指令
                    mView.onLiveCustomMsg(customAttachment);
                }
            }
        }
    };

    /**************************** IM命令 ***************************/


    /**
     * 加入房间
     */
    public void joinRoom(final String msgroomId) {
        // Applies to join the IM team for the room and mutes its notifications once membership is
        // confirmed, either through onSuccess or through code 809.
        NIMClient.getService(TeamService.class).applyJoinTeam(msgroomId, null).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                if (mView == null) {
                    return;
                }
                mView.joinImRoomSuccess();
                muteTeam(msgroomId);
            }

            @Override
            public void onFailed(int code) {
                if (mView == null) return;
                // 808 only shows a toast with no view callback, 806 and 803 become tips, and 408
                // opens a retry dialog that carries the room id; every other code is shown with
                // its number.
                if (code == 808) {
                    //申请加入，等待群主同意
                    ToastUtils.toastMsg(R.string.team_apply_to_join_send_success);
                } else if (code == 809) {
                    //已经在此群
                    muteTeam(msgroomId);
                    mView.joinImRoomSuccess();
                } else if (code == 806) {
                    mView.onTipMsg(R.string.team_num_limit);
                } else if (code == 408) {
                    mView.joinErrorHintDialog(msgroomId, "进入直播聊天室超时,是否重试？");
                } else if (code == 803) {
                    mView.onTipMsg("加入的直播群不存在！");
                } else {
                    mView.onTipMsg("failed, error code =" + code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                // Unlike onSuccess and onFailed, this branch does not check mView, since it only
                // shows a toast.
                ToastUtils.toastMsg("未知异常");
            }
        });
    }

    /**
     * 屏蔽群消息通知
     */
    private void muteTeam(String msgroomId) {
        // Sets the team's notification mode to Mute; success and failure are both ignored, so
        // joinRoom does not wait on it.
        NIMClient.getService(TeamService.class).muteTeam(msgroomId, TeamMessageNotifyTypeEnum.Mute)
                .setCallback(new RequestCallback<Void>() {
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


    /**
     * Returns false only for an empty room id or a null message; true means the request was sent,
     * not that the message was accepted, and the outcome arrives through the view callbacks.
     */
    public boolean sendMessage(String old_msgroomid, LiveTextMsg liveTextMsg, boolean isSafe) {
        if (TextUtils.isEmpty(old_msgroomid) || liveTextMsg == null) return false;
        // Send time is in whole seconds, so 1700000000123 ms becomes the string "1700000000".
        long sendtime = System.currentTimeMillis() / 1000;
        addSubscribe(NearbyBiz.sendLiveMsg(old_msgroomid, liveTextMsg.msg, isSafe, String.valueOf(sendtime))
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<SendMsgResult>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils.toastMsg(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // 701 asks the view to add the message locally, 501 triggers the recharge
                        // path, any other API code shows the server's text, and non-API errors are
                        // turned into text by ExceptionHandler.
                        if (e instanceof ApiError) {
                            ApiError apiException = (ApiError) e;
                            if (apiException.getCode() == 701) {
                                mView.sendMsgFailAddLocal(liveTextMsg);
                            } else if (apiException.getCode() == 501) {
                                //余额不足
                                mView.sendFailCharge();
                            } else {
                                mView.onTipMsg(apiException.getMsg());
                            }
                        } else {
                            mView.onTipMsg(ExceptionHandler.handleException(e));
                        }
                    }

                    @Override
                    public void onSafeNext(SendMsgResult sendMsgResult) {
                        if (sendMsgResult == null) return;
                        // allowed equal to 0 means the server rejected the text and supplied hint
                        // data for a dialog; otherwise an empty returned content ends with no
                        // callback.
                        if (sendMsgResult.sendMsg != null && sendMsgResult.sendMsg.realmGet$allowed() == 0) {
                            mView.showChatHintDialog(sendMsgResult.sendMsg);
                        } else {
                            if (TextUtils.isEmpty(sendMsgResult.content)) {
                                return;
                            }
                            // 需要给本地textmsg赋值 响应了更新界面
                            liveTextMsg.msg = sendMsgResult.content;
                            // The caller's liveTextMsg now holds the server's content in place of
                            // the typed text.
                            mView.sendLiveMsgResult(liveTextMsg);
                        }
                    }
                }));
        return true;
    }

    /**
     * Sends the type as the only non-null setting; the request is not passed to addSubscribe, and
     * errors are ignored.
     */
    public void setCallType(int type) {
        //  设置app对应的类型
        SettingBiz.set(null, type, null, null)
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * Caches the share image under the app's external Pictures directory, naming the file with the
     * URL-safe, unwrapped Base64 of the image URL so each URL maps to one file, then opens sharing
     * with the local path.
     */
    public void shareRoomToWx(final ShareInfo shareInfo, Context context) {
        String imgUrl = shareInfo.imgUrl;
        // 通过Base64获取请求的图片的名字
        String fileName = Base64.encodeToString(imgUrl.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
        // 保存文件的绝对路径
        File file = new File(context.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES), fileName);
        // The caller's ShareInfo is changed here, so imgUrl holds the local file path in both the
        // cached and the download branch.
        shareInfo.imgUrl = file.getAbsolutePath();
        if (file.exists()) {
            mView.goWxShare(shareInfo);
            return;
        }
        // The original URL is the source and the local path is the destination; sharing starts
        // only on onComplete, and a failed download shows a tip instead.
        addSubscribe(GlobalBiz.downloadFile(imgUrl, shareInfo.imgUrl).subscribeWith(new BaseRequestObserver<ResponseBody>() {

            @Override
            public void onComplete() {
                super.onComplete();
                mView.goWxShare(shareInfo);
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(R.string.load_share_data_failed);
            }
        }));
    }

    /**
     * Fire-and-forget end-of-live notice: it is not passed to addSubscribe, errors are ignored and
     * the view is not told.
     */
    public void liveAnchorEnd(String msgroomId, String old_msgroomids) {
        //直播关闭
        NearbyBiz.liveAnchorEnd(msgroomId, old_msgroomids)
                .subscribe(new BaseRespObserver<LiveAnchorEndResult>() {
                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * Makes the same server call as liveLinkBroken but gives no feedback to the view either way.
     */
    public void liveLinkEnd(String msgId, String old_msgroomids, String acc) {
        //连麦关闭
        NearbyBiz.liveLinkBroken(msgId, old_msgroomids, acc, "voice")
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onError(String msg) {
                    }
                });
    }


    /**
     * onWarnResult is called on both success and error, after the matching tip, so the view can
     * finish its report flow whatever the outcome.
     */
    public void sendWarnMsg(String msgId, String room_uid, String type, String content) {
        addSubscribe(NearbyBiz.liveWarn(msgId, room_uid, type, content)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg(msg);
                        mView.onWarnResult();
                    }

                    @Override
                    public void onSafeNext(VoidObject person) {
                        super.onSafeNext(person);
                        mView.onTipMsg(R.string.str_live_warn_success);
                        mView.onWarnResult();
                    }
                }));
    }

    /**
     * Errors are toasted directly; success only asks the view to refresh room data.
     */
    public void liveLinkKickOut(String msgroomId, String old_msgroomids, String peer_acc, String room_id_acc, String content) {
        addSubscribe(NearbyBiz.liveLinkKickOut(msgroomId, old_msgroomids, peer_acc, room_id_acc, content)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils.toastMsg(msg);
                    }

                    @Override
                    public void onSafeNext(VoidObject VoidObject) {
                        super.onSafeNext(VoidObject);
                        mView.requestSessionData();
                    }
                }));
    }

    /**
     * Of the AVChatStateObserver callbacks from here on, only onReportSpeaker does any work; the
     * rest have empty bodies or return false.
     */
    @Override
    public void onJoinedChannel(int i, String s, String s1, int i1) {

    }

    @Override
    public void onPublishVideoResult(int i) {

    }

    @Override
    public void onSubscribeAudioResult(int i) {

    }

    @Override
    public void onUnsubscribeAudioResult(int i) {

    }

    @Override
    public void onSubscribeVideoResult(String s, int i, int i1) {

    }

    @Override
    public void onUnsubscribeVideoResult(String s, int i, int i1) {

    }

    @Override
    public void onUnpublishVideoResult(int i) {

    }

    @Override
    public void onDeviceEvent(int i, String s) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String s) {

    }

    @Override
    public void onFirstVideoFrameRendered(String s) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String s, int i, int i1, int i2) {

    }

    @Override
    public void onVideoFpsReported(String s, int i) {

    }

    @Override
    public void onUserJoined(String s) {

    }

    @Override
    public void onUserLeave(String s, int i) {

    }

    @Override
    public void onProtocolIncompatible(int i) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onDisconnectServer(int i) {

    }

    @Override
    public void onNetworkQuality(String s, int i, AVChatNetworkStats avChatNetworkStats) {

    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onRemoteUnpublishVideo(String s) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
        // Passes the per-account volume map and mixed energy through unchanged; these reports
        // arrive because initRtc enables speaker reporting.
        mView.onReportSpeaker(speakers, mixedEnergy);
    }

    @Override
    public void onRemotePublishVideo(String s, int[] ints) {

    }

    @Override
    public void onAudioEffectPlayEvent(int i, int i1) {

    }

    @Override
    public void onAudioMixingEvent(int i) {

    }

    @Override
    public void onAudioDeviceChanged(int i, Set<Integer> set, boolean b) {

    }

    @Override
    public void onAudioEffectPreload(int i, int i1) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long l, long l1) {

    }

    @Override
    public void onLowStorageSpaceWarning(long l) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats avChatSessionStats) {

    }

    @Override
    public void onLiveEvent(int i) {

    }

    @Override
    public void onConnectionTypeChanged(int i) {

    }

    @Override
    public void onTakeSnapshotResult(String s, boolean b, String s1) {

    }

    /**
     * All three frame-filter hooks return false without touching the frames.
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame, boolean b) {
        return false;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }

    @Override
    public boolean onVideoFrameFilter(VideoFrame videoFrame, VideoFrame[] videoFrames, VideoFilterParameter videoFilterParameter) {
        return false;
    }

    @Override
    public void onAVRecordingCompletion(String s, String s1) {

    }

    @Override
    public void onAudioRecordingCompletion(String s) {

    }

    @Override
    public void onAVRecordingStart(String s, String s1) {

    }

    @Override
    public void onAudioRecordingStart(String s) {

    }

    /**
     * The IMediaPlayer listener methods do nothing; onError and onInfo return false.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }
}
