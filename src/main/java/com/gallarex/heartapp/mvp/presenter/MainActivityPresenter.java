/*
 * Loads what the main screen needs: server configuration, the greeting list with avatar state and
 * ad popup, the web ad alone, the user's profile with the account, and recommended users. Each
 * method starts its own request and registers its Disposable with the RequestPresenter base
 * through addSubscribe. Results go to MainActivityMvpView through one callback per request. The
 * methods share no state beyond mView and can be called in any order.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.elvishew.xlog.XLog;
import com.gallarex.heartapp.mvp.mvpview.MainActivityMvpView;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.GreetResult;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LeaveRecommendInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.WebAdInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import java.util.List;

public class MainActivityPresenter extends RequestPresenter<MainActivityMvpView> {

    public MainActivityPresenter(MainActivityMvpView view) {
        super(view);
    }


    /**
     * 获取服务器配置信息
     */
    public void getInitInfo() {
        // Only a successful config reaches the view. On error the base observer handles it and the
        // view is not called.
        addSubscribe(GlobalBiz.getInitConfig()
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<InitConfig>() {
                    @Override
                    public void onSafeNext(InitConfig initConfig) {
                        super.onSafeNext(initConfig);
                        mView.getInitConfigSuccess(initConfig);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                    }

                })
        );
    }


    /**
     * 同时获取打招呼列表、头像状态和广告弹窗，由界面自行判断如何展示
     */
    public void getDialogInfo() {
        // combineLatest calls the combiner only after each of the three sources has emitted. Each
        // source is a single turned into a Flowable and emits once, so the combiner runs at most
        // once and the view gets all three results in one call.
        addSubscribe(
                Flowable.combineLatest(NearbyBiz.getGreetList().toFlowable(), NearbyBiz.getAvatarState().toFlowable(), NearbyBiz.getAdPopup().toFlowable(), new Function3<GreetResult, ErrorDialogInfo, WebAdInfo,Boolean>() {
                    @Override
                    public Boolean apply(GreetResult greetResult, ErrorDialogInfo errorDialogInfo, WebAdInfo webAdInfo) throws Exception {
                        // The view is called inside the combiner itself. The returned true only
                        // gives the observer below an item to receive.
                        mView.getDialogInfoSuccess(greetResult,errorDialogInfo,webAdInfo);
                        return true;
                    }
                }).subscribeWith(new BaseRequestObserver<Boolean>() {
                    @Override
                    public void onError(String errorMsg) {
                        // If any one of the three requests fails, the combined Flowable fails. The
                        // view then gets three nulls and must handle null for every argument.
                        super.onError(errorMsg);
                        mView.getDialogInfoSuccess(null,null,null);
                    }
                })
        );

    }

    /**
     * 获取活动页广告
     */
    public void getAdPopup() {
        addSubscribe(NearbyBiz.getAdPopup()
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<WebAdInfo>() {
                    @Override
                    public void onSafeNext(WebAdInfo webAdInfo) {
                        // A null ad is ignored, so loadWebAd is only called with an ad object.
                        if (webAdInfo != null) {
                            mView.loadWebAd(webAdInfo);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                        mView.onTipMsg(errorMsg);
                    }
                })

        );
    }


    /**
     * 在首页同时请求用户信息和账户信息，单个请求失败时忽略
     */
    public void requestAtLaunch(String userid) {
        // merge runs both requests concurrently. Each request has
        // onErrorResumeNext(Flowable.empty()), so a failure in one becomes a plain completion and
        // does not cancel the other.
        addSubscribe(Flowable
                .merge(UserBiz.getMyUserInfo(userid)
                                .toFlowable()
                                .onErrorResumeNext(Flowable.empty())
                                .doOnNext(new Consumer<UserInfo>() {
                                    @Override
                                    public void accept(UserInfo userInfo) throws Exception {
                                        // The profile reaches the view here, before merge passes
                                        // it on. The account result has no such step and goes only
                                        // to the observer below.
                                        mView.getMyUserInfoSuccess(userInfo);
                                    }
                                })
                        ,
                        PayBiz.myaccountFromNet()
                                .toFlowable()
                                .onErrorResumeNext(Flowable.empty())

                ).subscribeWith(new BaseRequestObserver<Object>() {
                    @Override
                    public void onError(String errorMsg) {
                        // Request errors were already replaced by empty sources, so an error
                        // reaching this point comes from the doOnNext consumer. It is logged with
                        // XLog only.
                        super.onError(errorMsg);
                        XLog.e(errorMsg);
                    }

                })
        );
    }


    /**
     * 获取推荐到首页用户
     */
    public void getLeaveRecommend() {
        // This is subscribed directly, and the Disposable passed to onSubscribe is registered
        // through addSubscribe.
        NearbyBiz.getLeaveRecommend().subscribe(new SingleObserver<List<LeaveRecommendInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(List<LeaveRecommendInfo> info) {
                // The list is passed to the view as received.
                mView.getRecommendSuccess(info);
            }

            @Override
            public void onError(Throwable e) {
                // Any error only calls getRecommendFalse; no message reaches the view.
                mView.getRecommendFalse();
            }
        });
    }

}
