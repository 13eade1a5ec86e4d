package com.netease.nim.rabbit.mvp.presenter;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.AvCallEndResult;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.VideoApi;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.RespTransformer;
import com.dalretec.modellib.net.resp.VoidObject;
import com.netease.nim.rabbit.mvp.AvCallEndMvpView;
import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;

/**
 * Loads the summary of an ended call and follows the other side.
 */
public class AvCallEndPresenter extends RequestPresenter<AvCallEndMvpView> {

    public AvCallEndPresenter(AvCallEndMvpView view) {
        super(view);
    }

    /**
     * @param chatId    the call's id (the call record id)
     * @param startTime when the call started, in seconds
     * @param callTime  seconds talked
     */
    public void getEndData(String calledId, String callId, String chatId, String startTime, String callTime) {
        addSubscribe(ApiGenerator.createApi(VideoApi.class)
                .sessionEnd(calledId, callId, chatId, startTime, callTime)
                .compose(RespTransformer.<AvCallEndResult>newInstance(AvCallEndResult.class))
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<AvCallEndResult>() {
                    @Override
                    public void onSafeNext(AvCallEndResult data) {
                        if (mView != null) {
                            mView.getEndDataSuccess(data);
                        }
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
     * Not tied to the view: the screen closes right after, and the request still goes out.
     */
    public void focus(String uid) {
        UserBiz.addFollow(uid).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String msg) {
            }
        });
    }
}
