/*
 * Backs a user-profile screen: each public method sends one request through a Biz class and
 * reports the outcome to the FriendDetailMvpView held in mView. Every method follows the same
 * shape: turn the request into a Flowable, subscribe a BaseRequestObserver, and hand the
 * subscription to addSubscribe. Successes call a matching view method, and most failures pass
 * their message to onTipMsg. getUserInfo is the only chained call, and its gift request starts
 * only after the profile has loaded.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.FriendDetailMvpView;
import com.dalretec.modellib.biz.GiftBiz;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

public class FriendDetailPresenter extends RequestPresenter<FriendDetailMvpView> {


    public FriendDetailPresenter(FriendDetailMvpView view) {
        super(view);
    }

    /**
     * 取消关注
     */
    public void unFollow(String uid){
        // Each request in this class is converted to a Flowable before subscribing, so every call
        // is consumed the same way.
        addSubscribe(UserBiz.delFollow(uid).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onNext(VoidObject voidObject) {
                // The base observer's onNext runs before the view is told, both here and in the
                // other success callbacks.
                super.onNext(voidObject);
                mView.unFollowSuccess();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.onTipMsg(msg);
            }
        }));
    }

    /**
     * 添加关注
     */
    public void addFollow(String uid){
        addSubscribe(UserBiz.addFollow(uid).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onNext(VoidObject voidObject) {
                super.onNext(voidObject);
                mView.addFollowSuccess();
            }

            @Override
            public void onError(String msg) {
                // Failure goes only to the base observer's onError; unlike unFollow, no tip
                // reaches the view.
                super.onError(msg);
            }
        }));
    }

    /**
     * isMyFriend chooses the profile source: getMyUserInfo when true, requestUserInfo otherwise.
     * If that first request fails, flatMap never runs, so neither getUserSuccess nor
     * getUserGiftSuccess is called and only the base onError handles the message.
     */
    public void getUserInfo(String userId,boolean isMyFriend){
        addSubscribe((isMyFriend?UserBiz.getMyUserInfo(userId):UserBiz.requestUserInfo(userId))
                .flatMap(new Function<UserInfo, SingleSource<List<MyGift>>>() {
                    @Override
                    public SingleSource<List<MyGift>> apply(UserInfo userInfo) throws Exception {
                        // The profile is handed to the view before the gift request is built, so
                        // it is already shown even if the gift request later fails.
                        mView.getUserSuccess(userInfo);
                        // The gift request reuses the enclosing userId, with the fixed arguments 6
                        // and 0 passed as given; its list becomes the item that onNext receives.
                        return GiftBiz.usergift(userId,6,0);
                    }
                })
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<List<MyGift>>() {
                    @Override
                    public void onNext(List<MyGift> myGifts) {
                        super.onNext(myGifts);
                        mView.getUserGiftSuccess(myGifts);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);

                    }
                }));
    }

    public void startReport(String connectId,int type) {
        addSubscribe(NearbyBiz.report(connectId, type).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onNext(VoidObject voidObject) {
                super.onNext(voidObject);
                // A fixed success tip is shown because the response carries no data.
                mView.onTipMsg("举报成功");
            }

            // This onError skips the base observer's onError and only shows the message as a tip.
            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }

        }));
    }

    /**
     * unBlocked and addToBlack share one shape: success calls a dedicated view method, and failure
     * shows only a tip without the base onError.
     */
    public void unBlocked(String id) {
        addSubscribe(NearbyBiz.unBlocked(id).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onNext(VoidObject voidObject) {
                super.onNext(voidObject);
                mView.unBlockedSuccess();
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        }));
    }

    public void addToBlack(String id) {
        addSubscribe(NearbyBiz.blocked(id).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onNext(VoidObject voidObject) {
                super.onNext(voidObject);
                mView.blockedSuccess();
            }

            @Override
            public void onError(String msg) {
                mView.onTipMsg(msg);
            }
        }));
    }
}
