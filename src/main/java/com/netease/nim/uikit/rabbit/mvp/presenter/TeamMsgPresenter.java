package com.netease.nim.uikit.rabbit.mvp.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.ChatRequest;
import com.dalretec.modellib.data.model.msg.SendMsgResult;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.netease.nim.uikit.rabbit.mvp.mvpview.TeamMsgMvpView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;

/**
 * Requests of the team room: the room info, joining the room's IM team, and sending, which the
 * server checks first (type 0 plain, 1 barrage, 2 pinned, 3 dice).
 */
public class TeamMsgPresenter extends RequestPresenter<TeamMsgMvpView> {

    /**
     * Code of a join by a member of the team.
     */
    private static final int ALREADY_IN_TEAM = 809;
    /**
     * Code of a message the server shows but does not pass on.
     */
    private static final int SHOW_LOCAL = 701;
    private static final long JOIN_TIMEOUT = 15 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public TeamMsgPresenter(TeamMsgMvpView view) {
        super(view);
    }

    /**
     * Loads the room info, then joins the room.
     */
    public void requestRoomInfo(final String roomId, final boolean needJoinResult) {
        addSubscribe(NearbyBiz.requestRoomInfo(roomId).toFlowable().subscribeWith(new BaseRequestObserver<ChatRequest>() {
            @Override
            public void onSafeNext(ChatRequest chatRequest) {
                if (mView == null) {
                    return;
                }
                mView.requestRoomInfoSuccess(chatRequest);
                joinRoom(roomId, needJoinResult);
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.onTipMsg(msg);
                }
            }
        }));
    }

    /**
     * Joins the room's IM team. Joined (or already a member): joinImRoomSuccess when the result
     * is wanted; refused or no answer in time: joinImRoomTimeOut.
     */
    public void joinRoom(String roomId, final boolean needJoinResult) {
        final boolean[] answered = {false};
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!answered[0] && mView != null) {
                    answered[0] = true;
                    mView.joinImRoomTimeOut(needJoinResult);
                }
            }
        };
        handler.postDelayed(timeout, JOIN_TIMEOUT);
        NIMClient.getService(TeamService.class).applyJoinTeam(roomId, null).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                joined(true);
            }

            @Override
            public void onFailed(int code) {
                joined(code == ALREADY_IN_TEAM);
            }

            @Override
            public void onException(Throwable exception) {
                joined(false);
            }

            private void joined(boolean ok) {
                handler.removeCallbacks(timeout);
                if (answered[0] || mView == null) {
                    return;
                }
                answered[0] = true;
                if (!ok) {
                    mView.joinImRoomTimeOut(needJoinResult);
                } else if (needJoinResult) {
                    mView.joinImRoomSuccess();
                }
            }
        });
    }

    /**
     * Asks the server to send: the text of the message (none for the dice), the mentions as JSON.
     */
    public void sendMsgRequest(String roomId, final int msgType, String aitJson, final IMMessage message) {
        String content = message != null ? message.getContent() : null;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        addSubscribe(NearbyBiz.sendTeamMsg(roomId, msgType, aitJson, content, timestamp).toFlowable()
                .subscribeWith(new BaseRequestObserver<SendMsgResult>() {
                    @Override
                    public void onSafeNext(SendMsgResult result) {
                        if (mView == null) {
                            return;
                        }
                        if (result != null && result.sendMsg != null && result.sendMsg.allowed == 0) {
                            mView.sendMsgFaild();
                            mView.sendMsgRequestFail();
                            if (msgType == 3) {
                                mView.sendDiceMsgFail();
                            }
                            mView.showChatHintDialog(result.sendMsg);
                            return;
                        }
                        mView.sendMsgSuccess();
                        if (msgType == 3) {
                            mView.sendDiceMsgSuccess();
                            return;
                        }
                        if (message == null) {
                            return;
                        }
                        if (result != null && !TextUtils.isEmpty(result.content) && message.getMsgType() == MsgTypeEnum.text) {
                            message.setContent(result.content);
                        }
                        if (msgType == 1 || msgType == 2) {
                            message.setStatus(MsgStatusEnum.success);
                            mView.showAsLocalMsg(message);
                        } else {
                            mView.sendMsgRequestSuccess(message);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mView != null && throwable instanceof ApiError && ((ApiError) throwable).getCode() == SHOW_LOCAL
                                && message != null) {
                            mView.sendMsgSuccess();
                            message.setStatus(MsgStatusEnum.success);
                            mView.showAsLocalMsg(message);
                            return;
                        }
                        super.onError(throwable);
                    }

                    @Override
                    public void onError(String msg) {
                        if (mView == null) {
                            return;
                        }
                        mView.sendMsgFaild();
                        mView.onTipMsg(msg);
                        if (msgType == 3) {
                            mView.sendDiceMsgFail();
                        } else {
                            mView.sendMsgRequestFail();
                        }
                    }
                }));
    }

    /**
     * Sends the approved message through the IM service; a refusal goes to sendFailWithBlackList.
     */
    public void sendMsgByNim(final IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                if (mView != null) {
                    mView.sendFailWithBlackList(code, message);
                }
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    @Override
    public void detachView() {
        handler.removeCallbacksAndMessages(null);
        super.detachView();
    }
}
