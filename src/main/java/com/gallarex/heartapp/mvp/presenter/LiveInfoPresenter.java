/*
 * Sends the requests behind live-room actions and turns each outcome into a LiveInfoMvpView
 * callback. These cover chat messages, warnings, follows, red packets, moderation (close, freeze,
 * ban, kick-out, controller), blacklisting, reports and the steps of a co-host link. Each method
 * builds one request from NearbyBiz or UserBiz and maps its success and failure to view calls,
 * most failures showing as tip messages. No state is shared between the methods besides the view.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.mvp.mvpview.LiveInfoMvpView;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.msg.SendMsgResult;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.ExceptionHandler;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

/**
 * Presenter for live-room actions. sendLiveMsg is kept through addSubscribe; the other requests
 * are subscribed directly, so the presenter keeps none of them.
 */
public class LiveInfoPresenter extends RequestPresenter<LiveInfoMvpView> {


    /**
     * Sends the message text to the live room. allowSendMsg receives the server result and the
     * original message only when the result is non-null.
     */
    public void sendLiveMsg(String liveHostId, final LiveTextMsg textMsg, boolean isAdmin, String designateText){
        addSubscribe(NearbyBiz.sendLiveMsg(liveHostId,textMsg.msg,isAdmin,designateText).toFlowable().subscribeWith(new BaseRequestObserver<SendMsgResult>() {
            // The string form only shows the message as a tip.
            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }

            @Override
            public void onError(Throwable throwable) {
                // After the base handling, API errors go to onSendMsgApiError together with the
                // message that failed; any other throwable is turned into display text by
                // ExceptionHandler.
                super.onError(throwable);
                if(throwable instanceof ApiError){
                    ApiError apiError = (ApiError) throwable;
                    mView.onSendMsgApiError(apiError,textMsg);
                }else{
                    mView.onTipMsg(ExceptionHandler.handleException(throwable));
                }
            }



            @Override
            public void onSafeNext(SendMsgResult sendMsgResult) {
                super.onSafeNext(sendMsgResult);
                if(null != sendMsgResult){
                    mView.allowSendMsg(sendMsgResult,textMsg);
                }
            }
        }));
    }

    /**
     * Reports the warning outcome as a flag plus message: true with null on success, false with
     * the server message on failure.
     */
    public void sendWarnMsg(String liveHostId,String userId,String nick,String designateText){
        NearbyBiz.liveWarn(liveHostId, userId, nick, designateText).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String msg) {
                mView.sendWarnResult(false,msg);
            }

            @Override
            public void onSuccess(VoidObject voidObject) {
                super.onSuccess(voidObject);
                mView.sendWarnResult(true,null);
            }
        });
    }

    public void addFocus(String userId){
        UserBiz.addFollow(userId).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                super.onSuccess(voidObject);
                mView.addFocusSuccess();
            }

            // Failures are ignored, so the view only hears about a successful follow.
            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * On success the returned amount is written into the passed packet object before that same
     * object goes to the view. A null result shows a fixed tip and leaves the packet unchanged.
     */
    public void openRedPacket(final UserUpdateResp.Redpacket packet) {
        UserBiz.getTeamRedPacket(packet.redpacketId, packet.scene)
                .subscribe(new BaseRespObserver<RedpacketMoney>() {
                    @Override
                    public void onError(String msg) {
                        mView.openRedPacketFail(packet, msg);
                    }

                    @Override
                    public void onSuccess(RedpacketMoney redpacketMoney) {
                        if (redpacketMoney == null) {
                            mView.onTipMsg("打开红包出错");
                            return;
                        }

                        packet.money = redpacketMoney.money;
                        mView.openRedPacketSuccess(packet);
                    }
                });
    }

    public void liveClose(String liveHostId,String nick){
        NearbyBiz.liveClose(liveHostId,nick).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                super.onSuccess(voidObject);
                mView.onTipMsg("关闭操作成功");
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        });
    }

    public void liveFreeze(String accid,String nick){
        // Freezes by calling forbidAccount with the fixed value 2; success goes to freezeSuccess.
        NearbyBiz.forbidAccount(accid,2,nick).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                super.onSuccess(voidObject);
                mView.freezeSuccess();
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        });
    }

    public void liveForbid(String anchorId,String currentUserId){
        NearbyBiz.liveForbid(anchorId,currentUserId).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                super.onSuccess(voidObject);
                mView.onTipMsg("禁播成功");
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        });
    }

    public void liveKickOut(String liveHostId,String kickOutId,String nick,final boolean showKickTast){
        NearbyBiz.liveKickout(liveHostId,kickOutId,nick).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                super.onSuccess(voidObject);
                // The kick-out tip is shown only when showKickTast is set, while errors are always
                // shown.
                if(showKickTast){
                    mView.onTipMsg(R.string.str_live_kickout_ok);
                }
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        });
    }

    public void addController(String userId){
        NearbyBiz.liveAddController(userId).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                super.onSuccess(voidObject);
                mView.onTipMsg("设置成功");
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        });
    }

    /**
     * Reports true with a null message on success and false with the server message on failure;
     * addToBlack follows the same pattern.
     */
    public void removeFromBlack(String accid){
        NearbyBiz.unBlocked(accid).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                mView.removeFromBlackResult(true,null);
            }

            @Override
            public void onError(String msg) {
                mView.removeFromBlackResult(false,msg);
            }
        });
    }

    public void addToBlack(String accid){
        NearbyBiz.blocked(accid).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                mView.addBlackResult(true,null);
            }

            @Override
            public void onError(String msg) {
                mView.addBlackResult(false,msg);
            }
        });
    }



    /**
     * Both outcomes show fixed string resources, and the server's error text is discarded.
     */
    public void startReport(String id, int state) {
        NearbyBiz.report(id, state).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                mView.onTipMsg(R.string.tip_off_success);
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(R.string.tip_off_failed);
            }
        });
    }

    public void sendLinkRequest(String liveHostId,String linkedUserId,String nick,int linkType){
        // The fourth argument is always 0 here, and linkType comes from the caller.
        NearbyBiz.liveLink(liveHostId,linkedUserId,nick,0,linkType).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                super.onSuccess(voidObject);
                mView.sendLinkSuccess();
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        });
    }






    /**
     * Asks permission to link, passing the gift id; the server result goes to requestLinkSuccess
     * unchanged.
     */
    public void requestLink(String liveHostId, String currentUserId,String giftId) {
        NearbyBiz.liveLinkPermission(liveHostId,currentUserId,giftId).subscribe(new BaseRespObserver<SendMsgResult>() {
            @Override
            public void onSuccess(SendMsgResult sendMsgResult) {
                super.onSuccess(sendMsgResult);
                mView.requestLinkSuccess(sendMsgResult);
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        });
    }

    /**
     * nick is not sent with the request; it is only passed back to setLinkSpeakSuccess.
     */
    public void setLinkSpeak(String nchorId, String userId, final String nick, int state) {
        NearbyBiz.liveLinkSpeak(nchorId, userId, state).subscribe(new BaseRespObserver<VoidObject>
                () {
            @Override
            public void onSuccess(VoidObject voidObject) {
                super.onSuccess(voidObject);
                mView.setLinkSpeakSuccess(nick);
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        });
    }


    public void liveLinkedSuccess(String currentlyLiveRoomHostId,String currentUserId,String linkUserId,String nick,
                                  String giftId,int linkType){
        // Only failures reach the view; success has no callback.
        NearbyBiz.liveLinkSuccess(currentlyLiveRoomHostId,currentUserId,linkUserId,nick,giftId,linkType).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        });
    }

    public void liveLinkedCancel(String currentlyLiveRoomHostId,int source,String userId,int type){
        // As with liveLinkedSuccess, success gives no callback and failures show as tips.
        NearbyBiz.liveLinkCancel(currentlyLiveRoomHostId,source,userId,type).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        });
    }
}
