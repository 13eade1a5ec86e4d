/*
 * Drives the fast video matching screen on top of FastAvNimPresenter's room and observer handling.
 * It checks eligibility, loads index text, starts and quits matching, answers invites, and fetches
 * session, user, config and token data. It also uploads stream data. Each method turns one
 * biz-layer request into a Flowable, subscribes a BaseRequestObserver, and forwards the result to
 * FastVideoMvpView after a null check on mView. Most requests are handed to addSubscribe, but
 * quitMatching and getNertcToken subscribe directly.
 */
package com.gallarex.heartapp.mvp.presenter;

import android.graphics.Bitmap;

import com.gallarex.heartapp.mvp.mvpview.FastVideoMvpView;
import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.biz.VideoBiz;
import com.dalretec.modellib.data.model.FastCheckResult;
import com.dalretec.modellib.data.model.FastTextBean;
import com.dalretec.modellib.data.model.FastVideoStartInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.Map;

/**
 * Inherits the NIM call handling, so one FastVideoMvpView receives both HTTP results and room
 * events.
 */
public class FastVideoPresenter extends FastAvNimPresenter<FastVideoMvpView> {
    public FastVideoPresenter(FastVideoMvpView mvpView) {
        super(mvpView);
    }

    /**
     * check selects the request: true calls checkFastAv with matchType, and false calls
     * checkFastDataAv and ignores matchType. The same flag is handed back through checkSuccess so
     * the view can tell which check answered. Any error ends in checkFail.
     */
    public void checkFastAv(boolean check, String matchType) {

        Flowable<FastCheckResult> flowable;
        if (check) {
            flowable = UserBiz.checkFastAv(matchType);
        } else {
            flowable = UserBiz.checkFastDataAv();
        }
        addSubscribe(flowable.map(new Function<FastCheckResult, FastCheckResult>() {
            @Override
            public FastCheckResult apply(FastCheckResult checkResult) throws Exception {


                return checkResult;
            }
        }).subscribeWith(new BaseRequestObserver<FastCheckResult>() {
            @Override
            public void onError(String msg) {
                super.onError(msg);
                if (mView == null) {
                    return;
                }
                mView.checkFail();

            }

            @Override
            public void onSafeNext(FastCheckResult checkResult) {
                super.onSafeNext(checkResult);
                if (mView == null) {
                    return;
                }
                mView.checkSuccess(checkResult, check);
            }
        }));
    }

    /**
     * Loads the index text. An error is reported through checkFail, the same callback a failed
     * eligibility check uses.
     */
    public void getFastIndex() {

        Flowable<FastTextBean> flowable;
        flowable = UserBiz.getFastIndex();

        addSubscribe(flowable.map(new Function<FastTextBean, FastTextBean>() {
            @Override
            public FastTextBean apply(FastTextBean fastTextBean) throws Exception {
                return fastTextBean;
            }
        }).subscribeWith(new BaseRequestObserver<FastTextBean>() {
            @Override
            public void onError(String msg) {
                super.onError(msg);
                if (mView == null) {
                    return;
                }
                mView.checkFail();

            }

            @Override
            public void onSafeNext(FastTextBean checkResult) {
                super.onSafeNext(checkResult);
                if (mView == null) {
                    return;
                }
                mView.setIndexText(checkResult);
            }
        }));
    }

    /**
     * Starts a match with the fixed type video_joinroom_invite. On success the FastVideoStartInfo
     * is passed through. An error only calls startMatchFailed, without the message.
     */
    public void startMatching(String userId, String fav_id) {
        addSubscribe(
                UserBiz.startFastAvMatch(userId, "video_joinroom_invite", fav_id)
                        .subscribeWith(new BaseRequestObserver<FastVideoStartInfo>() {
                            @Override
                            public void onSafeNext(FastVideoStartInfo videoInfo) {
                                super.onSafeNext(videoInfo);
                                if (mView == null) {
                                    return;
                                }
                                mView.startMatchSuccess(videoInfo);
                            }

                            @Override
                            public void onError(String msg) {
                                super.onError(msg);

                                if (mView == null) {
                                    return;
                                }
                                mView.startMatchFailed();
                            }
                        })
        );
    }

    /**
     * Both outcomes are ignored, and the subscription is not handed to addSubscribe.
     */
    public void quitMatching(String userId, String fav_id) {
        UserBiz.quitFastAvMatch(userId, "video_joinroom_invite", fav_id)
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject voidObject) {
                        super.onSafeNext(voidObject);

                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                });

    }

    /**
     * The invite's channelid is sent as the invite id. The view is notified only when state is
     * "1", with to_audio_edition taken from the response, or null when the body is null. Other
     * states and errors produce no callback.
     */
    public void dealInvite(FastVideoInviteMsg inviteMsg, String state) {
        addSubscribe(
                UserBiz.dealFastAvMatch(inviteMsg.channelid, "video_joinroom_invite", state)
                        .subscribeWith(new BaseRequestObserver<Map<String, String>>() {
                            @Override
                            public void onSafeNext(Map<String, String> stringStringMap) {
                                super.onSafeNext(stringStringMap);

                                if (mView == null) {
                                    return;
                                }
                                String to_audio_edition = stringStringMap == null ? null : stringStringMap.get("to_audio_edition");
                                if ("1".equals(state)) {
                                    mView.dealSuccess(inviteMsg, to_audio_edition);
                                }

                            }

                            @Override
                            public void onError(String msg) {
                                super.onError(msg);

                            }
                        })
        );

    }

    /**
     * Converts the single into a Flowable and passes the JoinInfo to getJoinInfo. The onError
     * override leaves out the super call, so nothing runs when this request fails.
     */
    public void session(String channelId, String sn, String nonce, String checksum) {

        addSubscribe(VideoBiz.session(channelId, sn, nonce, checksum).toFlowable()
                .subscribeWith(new BaseRequestObserver<JoinInfo>() {
                    @Override
                    public void onSafeNext(JoinInfo joinInfo) {
                        super.onSafeNext(joinInfo);
                        if (mView == null) {
                            return;
                        }
                        mView.getJoinInfo(joinInfo);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                }));
    }

    /**
     * Passes the fetched UserInfo to getJoinUserInfo. Errors reach only the base observer.
     */
    public void requestUserInfo(String userId) {

        addSubscribe(UserBiz.requestUserInfo(userId).toFlowable()
                .subscribeWith(new BaseRequestObserver<UserInfo>() {
                    @Override
                    public void onSafeNext(UserInfo UserEntity) {
                        super.onSafeNext(UserEntity);
                        if (mView == null) {
                            return;
                        }
                        mView.getJoinUserInfo(UserEntity);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                }));

    }


    /**
     * Sends channel id, sn and nonce. The overload below sends a Bitmap instead, and both ignore
     * their result apart from the base handling.
     */
    public void stream(String channelId, String sn, String nonce) {
        addSubscribe(VideoBiz.stream(channelId, sn, nonce)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject voidObject) {
                        super.onSafeNext(voidObject);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                }));
    }

    public void stream(String sn, Bitmap bitmap, String nonce) {
        // The trailing 0 is passed to VideoBiz.stream as-is.
        addSubscribe(VideoBiz.stream(sn, bitmap, nonce, 0)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject voidObject) {
                        super.onSafeNext(voidObject);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                }));


    }


    /**
     * Passes InitConfig to the view on success. Errors reach only the base observer.
     */
    public void getInitConfig() {

        addSubscribe(GlobalBiz.getInitConfig()
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<InitConfig>() {
                    @Override
                    public void onSafeNext(InitConfig initConfig) {
                        super.onSafeNext(initConfig);
                        if (mView == null) {
                            return;
                        }
                        mView.getInitConfig(initConfig);


                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                }));
    }

    public void getNertcToken(String channelId) {
        // Appending "" turns channelId into a string, so a null id becomes "null". The response
        // map's token entry is cast to String, and a missing entry reaches getNertcTokenSuccess as
        // null.
        VideoBiz.getCallToken(channelId + "").toFlowable().subscribe(new BaseRequestObserver<Map>() {
            @Override
            public void onSafeNext(Map m) {
                super.onSafeNext(m);
                if (mView == null) {
                    return;
                }
                String token = (String) m.get("token");
                mView.getNertcTokenSuccess(token);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);

                if (mView == null) {
                    return;
                }
                mView.getNertcTokenFail();
            }
        });
    }

    /**
     * The success body is empty, so only failures matter. The string onError shows the message as
     * a tip without calling super. The Throwable overload runs the base handling and then posts
     * the exception to CrashReport.
     */
    public void sessionVerify(String channelId, String sn, String nonce, String checksum, String verifyCode) {
        addSubscribe(VideoBiz.sessionVerify(channelId, sn, nonce, checksum, verifyCode)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<JoinInfo>() {
                    @Override
                    public void onSafeNext(JoinInfo joinInfo) {

                    }

                    @Override
                    public void onError(String msg) {
                        if (mView == null) {
                            return;
                        }
                        mView.onTipMsg(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        CrashReport.postCatchedException(e);
                    }
                }));
    }
}
