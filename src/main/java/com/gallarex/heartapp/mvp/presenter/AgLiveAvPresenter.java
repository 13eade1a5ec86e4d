/*
 * Drives the live-video room screen: each public method sends one request through NearbyBiz,
 * UserBiz, SettingBiz or VideoBiz and turns the reply into a call on mView, either a typed
 * callback or a text tip through onTipMsg. Seventeen of the methods wrap the request with
 * toFlowable and a BaseRequestObserver and hand the result of subscribeWith to addSubscribe.
 * liveLinkBroken, setAcceptCall, sendWarnMsg and streamPhoto subscribe directly with a
 * BaseRespObserver, and requestClose calls subscribeWith without addSubscribe. The presenter keeps
 * no state of its own beyond the view given to its base class, so calls may come in any order and
 * each stands alone.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.mvp.mvpview.AgLiveAvMvpView;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveTextMsg;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.biz.VideoBiz;
import com.dalretec.modellib.data.model.RedpacketMoney;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.live.LiveAnchorEndResult;
import com.dalretec.modellib.data.model.live.LiveRoomResult;
import com.dalretec.modellib.data.model.msg.SendMsgResult;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.ExceptionHandler;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

public class AgLiveAvPresenter extends RequestPresenter <AgLiveAvMvpView> {
    /**
     * The view goes to RequestPresenter, and every observer below reaches it as mView.
     */
    public AgLiveAvPresenter(AgLiveAvMvpView view) {
        super(view);
    }

    //刷新直播间信息
    public void fetchData(String lat, String lon,final int refreshType) {
        // refreshType is final so the anonymous observer can capture it and pass it back unchanged
        // to fetchDataSuccess, letting the view tell which kind of refresh a reply answers.
        BaseRequestObserver<LiveRoomResult> subscriber=new BaseRequestObserver<LiveRoomResult>() {
            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
            @Override
            public void onSafeNext(LiveRoomResult result) {
                // A null result or a result without roomInfo is dropped: the view gets neither a
                // success call nor a tip, so callers cannot count on one callback per fetch.
                if(result==null||result.roomInfo==null){
                    return;
                }
                LiveRoomResult.LiveRoomInfo agInfo = result.roomInfo;
                mView.fetchDataSuccess(agInfo,refreshType);
            }
        };
      // The room type is fixed to "host_video"; lat and lon pass through as strings without
      // parsing.
      addSubscribe(NearbyBiz.refreshLiveData(lat,lon, "host_video").toFlowable().subscribeWith(subscriber));
    }

    public void agLiveJoinChannel(int uid, String agChannel) {
        BaseRequestObserver<VoidObject> subscriber=new BaseRequestObserver<VoidObject>(){
            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
            @Override
            public void onSafeNext(VoidObject o) {
                // Success carries no data; the view learns only that the join request was
                // accepted.
                mView.agLiveJoinSuccess();
            }
        };
        addSubscribe(NearbyBiz.agLiveJoinChannel(uid,agChannel).toFlowable().subscribeWith(subscriber));
    }

    //房管、主播、管理员关闭房间
    public void liveClose(String liveId, String channelId) {
        BaseRequestObserver<VoidObject> subscriber = new BaseRequestObserver<VoidObject>() {
            @Override
            public void onError(String msg) {
               mView.onTipMsg(msg);
            }
            @Override
            public void onSafeNext(VoidObject voidObject) {
                super.onSafeNext(voidObject);
               // The close result carries no data, so success is shown only as a fixed
               // confirmation toast and no typed callback fires.
               mView.onTipMsg("关闭操作成功");
            }
        };
        addSubscribe(NearbyBiz.liveClose(liveId, channelId).toFlowable().subscribeWith(subscriber));
    }

    //管理员冻结主播
    public void liveFreeze(String anchorUid, String channelId) {
        BaseRequestObserver<VoidObject> subscriber = new BaseRequestObserver<VoidObject>() {
            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }

            @Override
            public void onSafeNext(VoidObject voidObject) {
                super.onSafeNext(voidObject);
                mView.freezeSuccess();
            }
        };
        // The freeze goes through forbidAccount with a fixed second argument of 2; only the anchor
        // uid and channel vary between calls.
        addSubscribe(NearbyBiz.forbidAccount(anchorUid,2, channelId).toFlowable().subscribeWith(subscriber));
    }

    //房管、管理员、主播禁播
    public void liveForbid(String uid, String channelId) {
        BaseRequestObserver<VoidObject> subscriber = new BaseRequestObserver<VoidObject>() {
            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }

            @Override
            public void onSafeNext(VoidObject voidObject) {
                super.onSafeNext(voidObject);
                // As with liveClose, a successful ban reaches the view only as a fixed toast.
                mView.onTipMsg("禁播成功");
            }
        };
        addSubscribe(NearbyBiz.liveForbid(uid, channelId).toFlowable().subscribeWith(subscriber));
    }

    //房管、管理员、主播通话连线，断开直播中麦上用户
    public void liveLinkBroken(String liveId, String linkId, String channelId, String uid, int position, String accId, int targetType) {
        // This subscription is not registered through addSubscribe, and both callbacks check mView
        // for null before using it. position is never read back from the reply; it is captured and
        // handed to liveBrokenSuccess so the view knows which position the request was about.
        NearbyBiz.liveLinkBroken(liveId, linkId, channelId, accId, uid, position, targetType).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String msg) {
                if(mView!=null){
                    mView.onTipMsg(msg);
                }
            }
            @Override
            public void onSuccess(VoidObject voidObject) {
                super.onSuccess(voidObject);
                if(mView!=null){
                    mView.liveBrokenSuccess(position);
                }
            }
        });
    }
    //房管、管理员、主播踢人
    public void liveKickOut(String uid, String channelId, String targetUid,boolean tip) {
        BaseRequestObserver<VoidObject> subscriber = new BaseRequestObserver<VoidObject>() {

            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }

            @Override
            public void onSafeNext(VoidObject voidObject) {
                // With tip false a successful kick produces no callback at all, while a failure
                // still shows the server's message; e.g. liveKickOut(u, c, t, false) is silent on
                // success.
                if(tip) {
                    mView.onTipMsg(R.string.str_live_kickout_ok);
                }
            }
        };
        addSubscribe(NearbyBiz.liveKickout(uid, channelId, targetUid).toFlowable().subscribeWith(subscriber));
    }

    //添加管理员
    public void addController(String targetUid) {
        BaseRequestObserver<VoidObject> subscriber = new BaseRequestObserver<VoidObject>() {
            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }

            @Override
            public void onSafeNext(VoidObject voidObject) {
                // Success is reported only as a fixed toast; the view gets no typed callback to
                // refresh its list of room controllers.
                mView.onTipMsg("设置成功");
            }
        };
        addSubscribe(NearbyBiz.liveAddController(targetUid).toFlowable().subscribeWith(subscriber));
    }

    //直播连麦线上用户禁麦、解禁
    public void agLiveToggle(String uid, String channelId, int type, int position,final int actionType) {
        BaseRequestObserver<VoidObject> subscriber = new BaseRequestObserver<VoidObject>() {
            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }

            @Override
            public void onSafeNext(VoidObject voidObject) {
                super.onSafeNext(voidObject);
                mView.onToggleSuccess(actionType);
            }
        };
        addSubscribe(NearbyBiz.agLiveToggle(uid, channelId, type, position).toFlowable().subscribeWith(subscriber));
    }

    //加入黑名单
    public void addToBlack(String uid) {
        BaseRequestObserver<VoidObject> subscriber = new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject voidObject) {
                // Blocking and unblocking report only fixed toasts, so the view must track block
                // state itself if it needs it.
                mView.onTipMsg("加入黑名单成功");
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        };
        addSubscribe(NearbyBiz.blocked(uid).toFlowable().subscribeWith(subscriber));
    }

    //移除黑名单
    public void removeFromBlack(String uid) {
        BaseRequestObserver<VoidObject> subscriber = new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject voidObject) {
                mView.onTipMsg("移除黑名单成功");
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        };
        addSubscribe(NearbyBiz.unBlocked(uid).toFlowable().subscribeWith(subscriber));
    }

    //举报主播
    public void startReport(String uid,int reportType) {
        BaseRequestObserver<VoidObject> subscriber = new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject voidObject) {
                // Unlike the other methods, the report flow shows fixed string resources for both
                // outcomes, so the server's error text never reaches the user.
                mView.onTipMsg(R.string.tip_off_success);
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(R.string.tip_off_failed);
            }
        };
        addSubscribe(NearbyBiz.report(uid,reportType).toFlowable().subscribeWith(subscriber));
    }

    //开启接收通话
    public void setAcceptCall() {
        // Only the second argument, 1, is set and the rest are null. Errors are swallowed and
        // success falls through to BaseRespObserver, so the view never hears about this call.
        SettingBiz.set(null, 1, null, null).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String msg) {

            }
        });
    }

    //发送连线请求
    public void sendLinkRequest(String channelId, String uid, String targetUid, int type, int position) {
        BaseRequestObserver<VoidObject> subscriber = new BaseRequestObserver<VoidObject>() {
            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }

            @Override
            public void onSafeNext(VoidObject voidObject) {
                // sendLinkSuccess carries no data; the channel, target and position stay with the
                // caller.
                mView.sendLinkSuccess();
            }
        };
        addSubscribe(NearbyBiz.liveLink(channelId, uid, targetUid, type, position).toFlowable().subscribeWith(subscriber));
    }

    //设置连麦用户发言状态
    public void setLinkSpeak(String liveId, String channelId, String targetUid, int status) {
        BaseRequestObserver<VoidObject> subscriber=new BaseRequestObserver<VoidObject>() {
            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }

            @Override
            public void onSafeNext(VoidObject voidObject) {
                // targetUid is handed back so the view can update the entry for that user.
                mView.setLinkSpeakSuccess(targetUid);
            }
        };
        addSubscribe(NearbyBiz.liveLinkSpeak(liveId,channelId,status).toFlowable().subscribeWith(subscriber));
    }

    //警告用户
    public void sendWarnMsg(String liveId,String channelId,String targetUid,String msg) {
        // Both outcomes go to sendWarnResult: (false, server text) on failure and (true, null) on
        // success, so the view should read the text only when the flag is false. Inside onError,
        // msg is the error text and shadows the warning-text parameter.
        NearbyBiz.liveWarn(liveId,channelId,targetUid,msg).subscribe(new BaseRespObserver<VoidObject>() {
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

    //房管、管理员、主播挂断通话，断开连接
    public void liveLinkedCancel(String liveId, int type, String targetUid,int position) {
        // Only failures are reported; a successful cancel produces no view callback, so the view
        // has to update itself before or without the reply.
        BaseRequestObserver<VoidObject> subscriber = new BaseRequestObserver<VoidObject>() {
            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        };
        addSubscribe(NearbyBiz.liveLinkCancel(liveId, type, targetUid,position).toFlowable().subscribeWith(subscriber));
    }

    //房管、管理员、主播确认通话，互相接通
    public void liveLinkedSuccess(String liveId, String channelId, String noblePath, String targetUid, int uid, int type, int position,int currentPosition, boolean isConnect) {
            // The first argument is fixed to "host_video". isConnect is not sent; it only decides
            // whether onLiveLinkedSuccess fires, so with false a successful link is silent and
            // only errors show.
            addSubscribe(NearbyBiz.liveLinkSuccess("host_video",liveId,channelId,noblePath,targetUid,uid,type,position,currentPosition).toFlowable().subscribeWith(
                    new BaseRequestObserver<VoidObject>(){
                        @Override
                        public void onError(String msg) {
                            mView.onTipMsg(msg);
                        }

                        @Override
                        public void onSafeNext(VoidObject voidObject) {
                            if(isConnect) {
                                mView.onLiveLinkedSuccess();
                            }
                        }
                    }
            ));
    }

    //发送直播间留言
    public void sendLiveMsg(String channelId, final LiveTextMsg msg, boolean needNotice, String atUids) {
        // Inside this observer, msg in onError(String) is the error text and shadows the outer
        // LiveTextMsg, while in onError(Throwable) and onSafeNext msg still means the LiveTextMsg
        // being sent.
        BaseRequestObserver<SendMsgResult> subscriber = new BaseRequestObserver<SendMsgResult>() {
            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An ApiError goes to onSendMsgApiError together with the pending message so the
                // view can react to it; any other Throwable is turned into display text by
                // ExceptionHandler and shown as a tip.
                if(e instanceof ApiError){
                    ApiError err = (ApiError) e;
                    mView.onSendMsgApiError(err,msg);
                }else {
                    mView.onTipMsg(ExceptionHandler.handleException(e));
                }
            }
            @Override
            public void onSafeNext(SendMsgResult result) {
                // A null result produces no callback, so the message is neither confirmed nor
                // rejected in the view.
                if(result!=null)
                mView.allowSendMsg(result,msg);
            }
        };
        // Only the text field msg.msg goes to the server; the whole LiveTextMsg object is kept for
        // the callbacks above.
        addSubscribe(NearbyBiz.sendLiveMsg(channelId, msg.msg,needNotice, atUids).toFlowable().subscribeWith(subscriber));
    }

    //打开团队红包
    public void openRedPacket(final UserUpdateResp.Redpacket redpacket) {
        BaseRequestObserver<RedpacketMoney> subscriber = new BaseRequestObserver<RedpacketMoney>() {
            @Override
            public void onError(String msg) {
                mView.openRedPacketFail(redpacket,msg);
            }
            @Override
            public void onSafeNext(RedpacketMoney redpacketMoney) {
                // A null reply shows a fixed tip instead of openRedPacketFail, so the view's fail
                // handler does not see this case.
                if(redpacketMoney==null){
                    mView.onTipMsg("打开红包出错");
                    return;
                }
                // The caller's Redpacket object is changed in place: its money is overwritten with
                // the server amount and the same object is passed to openRedPacketSuccess, so any
                // list holding it sees the new value.
                redpacket.money=redpacketMoney.money;
                mView.openRedPacketSuccess(redpacket);
            }
        };
        // The server looks up the packet by redpacketId and scene, both read from the object
        // passed in, so it must not be null.
        addSubscribe(UserBiz.getTeamRedPacket(redpacket.redpacketId,redpacket.scene).toFlowable().subscribeWith(subscriber));
    }

    public void streamPhoto(String liveId, String channelId, String uidStr, boolean isOpen) {
        VideoBiz.stream(liveId,channelId,uidStr,1).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                super.onSuccess(voidObject);

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void requestClose(String liveId, String channelId) {
        // This ends the anchor's session on the server without addSubscribe, and the
        // LiveAnchorEndResult is not passed to the view, so the caller gets no confirmation either
        // way.
        NearbyBiz.liveAnchorEnd(liveId,channelId).toFlowable().subscribeWith(new BaseRequestObserver<LiveAnchorEndResult>() {
            @Override
            public void onError(String msg) {

            }
        });
    }
}
