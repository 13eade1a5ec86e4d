/*
 * Drives the screen that prepares and starts a live broadcast by turning backend calls into
 * callbacks on the attached view. initCheck, startLive and loadShareImg each fire one request and
 * keep no state of their own, so none depends on another having run first. All results reach the
 * view through mView, which the base RequestPresenter receives from the constructor.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.mvp.mvpview.AgLiveStartMvpView;
import com.gallarex.heartapp.thirdparty.wx.ShareInfo;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.live.LiveInitResult;
import com.dalretec.modellib.data.model.live.StartLiveResult;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.ExceptionHandler;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import okhttp3.ResponseBody;

public class AgLiveStartPresenter extends RequestPresenter<AgLiveStartMvpView> {

    public AgLiveStartPresenter(AgLiveStartMvpView mvpView) {
        super(mvpView);
    }


    /**
     * Checks whether a broadcast can begin for the given link and stream ids. Failures split four
     * ways: a server code string goes straight to the tip, an ApiError goes to initCheckException
     * so the view can inspect it, any other Throwable is turned into text by ExceptionHandler, and
     * a null Throwable only raises a fixed toast.
     */
    public void initCheck(String linkIds, String streamId) {
        NearbyBiz.liveInit(linkIds, streamId).toFlowable().subscribeWith(new BaseRequestObserver<LiveInitResult>() {

            @Override
            public void onError(String code) {
                mView.onTipMsg(code);
            }

            @Override
            public void onError(Throwable t) {
                if (t == null) {
                    ToastUtils.toastMsg("获取开播信息异常");
                    return;
                }

                if (t instanceof ApiError) {
                    ApiError apiError = (ApiError) t;
                    mView.initCheckException(apiError);
                } else {
                    mView.onTipMsg(ExceptionHandler.handleException(t));
                }
            }

            @Override
            public void onSafeNext(LiveInitResult liveInitResult) {
                super.onSafeNext(liveInitResult);
                mView.initCheckSuccess(liveInitResult);
            }
        });
    }

    /**
     * Starts the broadcast with the given topic and cover. Failure codes go to startLiveFailed
     * instead of the generic tip, so the view can react to this step on its own terms.
     */
    public void startLive(String liveId, String topic, String cover) {
        NearbyBiz.startLive(liveId, topic, cover).subscribe(new BaseRespObserver<StartLiveResult>() {

            @Override
            public void onError(String code) {
                mView.startLiveFailed(code);
            }

            @Override
            public void onSuccess(StartLiveResult result) {
                mView.startLiveSuccess(result);
            }
        });
    }


    /**
     * Downloads info.imgUrl to savePath. Success is signalled from onComplete and hands back the
     * same info and path. Any failure shows one fixed string resource, whatever the code.
     */
    public void loadShareImg(ShareInfo info, String savePath) {
        GlobalBiz.downloadFile(info.imgUrl, savePath).subscribeWith(new BaseRequestObserver<ResponseBody>() {

            @Override
            public void onComplete() {
                super.onComplete();
                mView.loadShareImgSuccess(info, savePath);
            }

            @Override
            public void onError(String code) {
                mView.onTipMsg(R.string.load_share_data_failed);
            }
        });
    }

}
