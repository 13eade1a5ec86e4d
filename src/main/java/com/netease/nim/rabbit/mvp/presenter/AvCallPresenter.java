package com.netease.nim.rabbit.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.nim.demo.DemoCache;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.mvp.AvCallMvpView;
import com.netease.nim.rabbit.view.AvController;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.biz.VideoBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the call screen: loads the other user, verifies and records call sessions,
 * schedules snapshots from cached config, and records the call on hang-up.
 */
public class AvCallPresenter extends AvCallNimPresenter<AvCallMvpView> {
    /**
     * Filled from the cached init config on the first takeSnapShot call that finds screenshot
     * status "1"; once streamUrl is non-empty the config is not read again.
     */
    private String streamUrl, before, frequencyBefore, frequency, noReporting; //截图路径，接口地址，截图开启阀时间，截图频率
    private int takeShotDur = 30; //截图周期

    public AvCallPresenter(AvCallMvpView view) {
        super(view);
    }

    // 对方用户信息
    public void getOtherUserInfo(String userId) {
        addSubscribe(UserBiz.requestUserInfo(userId)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<UserInfo>() {
                    @Override
                    public void onSafeNext(UserInfo data) {
                        super.onSafeNext(data);
                        mView.getOtherUserSuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.getOtherUserFailed(msg);
                    }
                }));
    }

    /**
     * 会话（通话记录）
     *
     * @param chatId      对话ID(语音视频id)
     * @param cdrType     呼叫方式
     * @param callerId    主叫ID
     * @param calleeId    被叫ID
     */
    public void session(String callerId, String calleeId, String chatId, String cdrType) {
        addSubscribe(VideoBiz.session(callerId, calleeId, chatId, cdrType)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<JoinInfo>() {

                    @Override
                    public void onSafeNext(JoinInfo data) {
                        mView.getSessionSuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.getSessionFailed(msg);
                    }
                }));
    }

    public void cdrSession(String calleeId, String chatId, String createChannelId, String cdrType, String callerId,
                           String hangupType, String timeDur) {
        // Fire-and-forget: the result is not kept and errors are dropped.
        VideoBiz.cdr(calleeId, chatId, createChannelId, cdrType, callerId, hangupType, timeDur)
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onError(String msg) {
                    }
                });

    }

    public void cdrSessionDo(String calleeId, String chatId, String createChannelId, String cdrType, String callerId,
                             String hangupType, String timeDur, int exitCode, String account, String nickName, long timeTag) {
        VideoBiz.cdr(calleeId, chatId, createChannelId, cdrType, callerId, hangupType, timeDur)
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onSuccess(VoidObject voidObject) {
                        // Runs on both success and error, so the screen always closes after the
                        // record request ends. The context must be an Activity.
                        AvCallPresenter.super.onHangUp(exitCode, account, nickName, timeTag);
                        ((Activity) mView.getContext()).finish();
                    }

                    @Override
                    public void onError(String msg) {
                        AvCallPresenter.super.onHangUp(exitCode, account, nickName, timeTag);
                        ((Activity) mView.getContext()).finish();
                    }
                });

    }

    //接听前校验
    public void sessionVerify(String callerId, String calleeId, String chatId, String cdrType) {
        addSubscribe(VideoBiz.sessionVerify(callerId, calleeId, chatId, cdrType)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<JoinInfo>() {
                    @Override
                    public void onSafeNext(JoinInfo data) {
                        mView.sessionVerifySuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg(msg);
                    }

                    // Throwable failures go to the base handling and are also posted to Bugly as
                    // caught exceptions.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        CrashReport.postCatchedException(e);
                    }
                }));
    }


    //拉取截屏参数，截屏
    public void takeSnapShot() {
        // The snapshot schedule below is keyed only on this call-time value, so each value
        // triggers at most one decision per call.
        int currentTime = mView.getCallConfig().callTime;

        // If status is not "1", or any config level is null, nothing is cached and the config is
        // read again on the next call.
        if (TextUtils.isEmpty(streamUrl)) { //开启截图模式
            InitConfig config = DbCacheManager.getInstance().getInitConfig();
            if (config != null && config.config != null && config.config.screenshot != null) {
                if (!"1".equals(config.config.screenshot.status)) return;
                streamUrl = config.config.screenshot.addr;
                before = config.config.screenshot.before;
                frequencyBefore = config.config.screenshot.frequency_before;
                frequency = config.config.screenshot.frequency;
                noReporting= config.config.screenshot.no_reporting;
            }
        }
        if(TextUtils.isEmpty(streamUrl)) return;

        // before, no_reporting, frequency_before and frequency must be numeric strings;
        // Integer.parseInt throws on null or non-numeric values.
        int second = Integer.parseInt(before);

        int noRecort=Integer.parseInt(noReporting);
        // No snapshots once call time reaches no_reporting. Example: before=60,
        // frequency_before=10, frequency=30, no_reporting=300 gives shots at 1, 10, 20 … 60, then
        // 90, 120 … 270.
        if(currentTime>=noRecort) return;

        if (currentTime == 1)
            AvController.getInstance().takeSnapshot(DemoCache.getAccount());
        else if (currentTime <= second) {
            // A frequency of 0 or less turns off periodic shots in that phase, and the check also
            // avoids a modulo by zero.
            if (Integer.parseInt(frequencyBefore) > 0 && currentTime % Integer.parseInt(frequencyBefore) == 0)
                AvController.getInstance().takeSnapshot(DemoCache.getAccount());
        } else {
            if (Integer.parseInt(frequency) > 0 && currentTime % Integer.parseInt(frequency) == 0)
                AvController.getInstance().takeSnapshot(DemoCache.getAccount());
        }
    }


    //回调，上传截图
    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
        super.onTakeSnapshotResult(account, success, file);
        if (mView == null) return;
        //上传截屏
        stream(streamUrl, file, String.valueOf(mView.getCallConfig().chatId));
    }

    public void stream(String streamUrl, String file, String chatId) {
        addSubscribe(VideoBiz.stream(streamUrl, file, chatId)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject data) {
                        super.onSafeNext(data);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                }));
    }

    @Override
    public void onHangUp(int exitCode, String account, String nickName, long timeTag) {
        // The parent hang-up handling runs first. The record request is then sent without waiting,
        // so this does not hold up closing.
        super.onHangUp(exitCode, account, nickName, timeTag);
        if (mView != null && mView.getCallConfig() != null) {
            AvCallConfig callConfig = mView.getCallConfig();
            // Arguments bind to cdrSession by position. Keep this order the same as in onHangUpDo
            // so both paths send identical records.
            cdrSession(callConfig.calledId, callConfig.callId, String.valueOf(callConfig.chatId), nickName,
                    callConfig.getCdrType(), account, String.valueOf(callConfig.callTime));
        }
    }

    /**
     * Unlike onHangUp, the parent hang-up and finish() wait until the record request ends. Without
     * a view or config they run at once.
     */
    public void onHangUpDo(int exitCode, String account, String nickName, long timeTag) {
        if (mView != null && mView.getCallConfig() != null) {
            AvCallConfig callConfig = mView.getCallConfig();
            cdrSessionDo(callConfig.calledId, callConfig.callId, String.valueOf(callConfig.chatId), nickName,
                    callConfig.getCdrType(), account, String.valueOf(callConfig.callTime), exitCode, account, nickName, timeTag);
        } else {
            super.onHangUp(exitCode, account, nickName, timeTag);
            if (mView != null) {
                ((Activity) mView.getContext()).finish();
            }
        }
    }

    //获取通话随机数
    public void getCallDice() {
        addSubscribe(UserBiz.getCallDice()
                .subscribeWith(new BaseRequestObserver<String>() {
                    @Override
                    public void onSafeNext(String data) {
                        super.onSafeNext(data);
                        mView.getDiceSuccess(data);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                }));
    }

    //关注用户
    public void focus(String uid) {
        addSubscribe(UserBiz.addFollow(uid)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onSafeNext(VoidObject data) {
                        super.onSafeNext(data);
                        mView.focusSuccess();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }
                }));
    }

    /**
     * Fire-and-forget report; both outcomes are ignored.
     */
    public void faceTipMan(String action, String account, String path) {
        UserBiz.faceCallTipMan(action, account, path)
                .subscribe(new SingleObserver<VoidObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(VoidObject voidObject) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public void callFaceOut(String action, String account, String sessionId, String callType) {
        UserBiz.faceCallOut(action, account, sessionId, callType)
                .subscribe(new SingleObserver<VoidObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(VoidObject voidObject) {
                        mView.callOutFaceSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public void getFacePop() {
        UserBiz.popCallWoman()
                .subscribe(new SingleObserver<CallFacePop>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(CallFacePop callFacePop) {
                        // The view may be detached by the time the response arrives.
                        if (mView != null)
                            mView.facePopCall(callFacePop);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


}
