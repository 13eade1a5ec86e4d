/*
 * Sends club team chat messages through the server and through the NIM SDK, and also loads club
 * live state, files reports and changes the blacklist. sendMsgRequest posts a message to the
 * server first. Depending on msgType, the reply becomes a new custom message built by
 * createComTextMsg, or its content is written back into the caller's IMMessage; server errors are
 * sorted by msgApiError. sendMsgByNim sends an already built message directly through MsgService
 * and reacts only to failure. The remaining methods each issue one request and turn its outcome
 * into a view callback or a toast.
 */
package com.gallarex.heartapp.mvp.presenter;

import android.text.TextUtils;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.mvp.mvpview.ClubMsgMvpView;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.club.ClubLiveMenuInfo;
import com.dalretec.modellib.data.model.club.ClubSendMsgResult;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.HashMap;
import java.util.Map;

public class ClubMsgPresenter extends RequestPresenter<ClubMsgMvpView> {
    public ClubMsgPresenter(ClubMsgMvpView mRootView) {
        super(mRootView);
    }

    /**
     * imMessage may be null. In that case an empty string is sent as content, and the default
     * branch below reports nothing for the reply.
     */
    public void sendMsgRequest(String teamId, final int msgType, String extra, final IMMessage imMessage) {
        addSubscribe(NearbyBiz
                .sendClubMsg(teamId, msgType, extra, imMessage != null?imMessage.getContent():"")
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<ClubSendMsgResult>() {

                    // Unlike the other handlers, this override does not call super. A failed
                    // request with msgType 3 also triggers sendDiceMsgFail on the view.
                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg(msg);
                        if (msgType == 3) {
                            mView.sendDiceMsgFail();
                        }
                    }

                    // The Throwable overload runs the base handling first, then lets msgApiError
                    // decide between showing the message locally and reporting failure.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        msgApiError(e, imMessage);
                    }

                    @Override
                    public void onSafeNext(ClubSendMsgResult entity) {
                        // A null result ends handling silently, so the view receives neither a
                        // success nor a failure callback.
                        if (entity == null) {
                            return;
                        }
                        // For msgType 3, the view gets a new message built from the server body,
                        // followed by sendDiceMsgSuccess. The return keeps this type out of the
                        // switch below.
                        if (msgType == 3) {
                            IMMessage message = createComTextMsg(teamId, entity);
                            mView.sendMsgRequestSuccess(message);
                            mView.sendDiceMsgSuccess();
                            return;
                        }

                        switch (msgType) {
                            // Types 1 and 2 display a message built from the reply and marked
                            // success before showAsLocalMsg, then pass entity.messages to
                            // sendMsgHint. createComTextMsg cannot return null here because entity
                            // was checked above.
                            case 1:
                            case 2:
                                IMMessage localMessage = createComTextMsg(teamId, entity);
                                localMessage.setStatus(MsgStatusEnum.success);
                                mView.showAsLocalMsg(localMessage);
                                mView.sendMsgHint(entity.messages);
                                break;
                            // Every other type keeps the caller's message object and only replaces
                            // its content with entity.content before reporting success. With a
                            // null message, nothing is reported.
                            default:
                                if (imMessage != null) {
                                    imMessage.setContent(entity.content);
                                    mView.sendMsgRequestSuccess(imMessage);
                                }
                        }
                    }
                }));
    }

    /**
     * An ApiError with code 701 is not treated as a failure: the message is marked success and
     * shown locally. If the message is null in that case, no callback runs at all. Any other
     * ApiError code, and any other Throwable, reports sendMsgRequestFail.
     */
    private void msgApiError(Throwable e, IMMessage imMessage) {
        if (e instanceof ApiError) {
            if (((ApiError) e).getCode() == 701) {
                if (imMessage == null) {
                    return;
                }
                imMessage.setStatus(MsgStatusEnum.success);
                mView.showAsLocalMsg(imMessage);
                return;
            }
            mView.sendMsgRequestFail();
        } else {
            mView.sendMsgRequestFail();
        }
    }

    /**
     * Sends through the NIM MsgService with resend set to false. Success and exceptions are
     * ignored; only onFailed reaches the view, passing the error code and the message, and only
     * after a null check on mView.
     */
    public void sendMsgByNim(final IMMessage imMessage) {
        NIMClient.getService(MsgService.class)
                .sendMessage(imMessage, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        if (null != mView) {
                            mView.sendFailWithBlackList(code, imMessage);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }


    /**
     * Builds a team custom text message from the server result; dice messages get a local tag.
     */
    private IMMessage createComTextMsg(String teamId, ClubSendMsgResult receivedGift) {
        if (receivedGift == null) {
            return null;
        }
        CommonTextMsg commonTextMsg;
        IMMessage imMessage;
        commonTextMsg = new CommonTextMsg();
        // If body or body.info is missing, the custom message is still built, with its msg, datas
        // and text_ext left unset.
        if (receivedGift.body != null && receivedGift.body.info != null) {
            commonTextMsg.msg = receivedGift.body.info.msg;
            commonTextMsg.datas = receivedGift.body.info.datas;
            commonTextMsg.text_ext = receivedGift.body.info.text_ext;
        }
        // Content is passed as null, so the payload travels only in the CommonTextMsg attachment.
        imMessage = MessageBuilder.createCustomMessage(teamId, SessionTypeEnum.Team, null, commonTextMsg);

        // A text_ext of LIVE_DICE adds a tag_dice entry to the local extension. Existing entries
        // are kept, and a new map is created when the message has none.
        if (!TextUtils.isEmpty(commonTextMsg.text_ext) && "LIVE_DICE".equals(commonTextMsg.text_ext)) {
            Map localMap = imMessage.getLocalExtension();
            if (localMap == null) {
                localMap = new HashMap<>();
            }
            localMap.put("tag_dice", "tag_dice");
            imMessage.setLocalExtension(localMap);
        }

        return imMessage;
    }

    /**
     * An isStart of "0" hides the live option, "1" shows it with entity.menu, and any other value,
     * including null, enables it. liveInfo is passed to the view in every non-null case.
     */
    public void getClubLive(String clubId) {
        addSubscribe(NearbyBiz
                .getClubLive(clubId)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<ClubLiveMenuInfo>() {
                    @Override
                    public void onSafeNext(ClubLiveMenuInfo entity) {
                        super.onSafeNext(entity);
                        if (entity != null) {
                            if ("0".equals(entity.isStart)) {
                                mView.onLiveOptionHide();
                            } else if ("1".equals(entity.isStart)) {
                                mView.showLiveOption(entity.menu);
                            } else {
                                mView.onLiveOptionEnable();
                            }
                            mView.onLiveInfo(entity.liveInfo);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }

    /**
     * Unlike the requests above, this one is not passed to addSubscribe. Success shows a toast
     * directly, while failure goes through the view with a string resource.
     */
    public void startReport(String id,int type){
        NearbyBiz.report(id,type)
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onSuccess(VoidObject entity) {
                        ToastUtils.toastMsg(R.string.tip_off_success);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg(R.string.tip_off_failed);
                    }
                });
    }

    /**
     * Both outcomes report through the view's onTipMsg with fixed text.
     */
    public void removeFromBlack(String accid){
        NearbyBiz.unBlocked(accid)
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onSuccess(VoidObject entity) {
                        mView.onTipMsg("移除黑名单成功");
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg("移除黑名单失败");
                    }
                });
    }

    /**
     * Unlike removeFromBlack, both outcomes show a toast directly instead of going through the
     * view.
     */
    public void addToBlack(String accid){
        NearbyBiz.blocked(accid)
        .subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject entity) {
                ToastUtils.toastMsg("加入黑名单成功");
            }

            @Override
            public void onError(String msg) {
                ToastUtils.toastMsg("加入黑名单失败");
            }
        });
    }
}
