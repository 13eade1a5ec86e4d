/*
 * Serves a gift shop screen: it loads the gift list and the account balance, together or one at a
 * time, and fetches the people a gift can go to. getInitData zips the gift and account requests so
 * both reach the view in one step. getGiftInfo and getMyAccount refresh only one of them.
 * getFriendList and getTeamMember both report through getFriendListSuccess and getFriendListFail,
 * so the view fills one list from whichever source was asked for. Each subscription is passed to
 * addSubscribe.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.GiftShopMvpView;
import com.dalretec.modellib.biz.GiftBiz;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;

import java.util.List;

public class GiftShopPresenter extends RequestPresenter<GiftShopMvpView> {

    public GiftShopPresenter(GiftShopMvpView mvpView) {
        super(mvpView);
    }

    public void getInitData(String id, String type) {
        // Same combined load as the gift dialog: apply runs only once both requests have emitted,
        // and a failure in either ends in onError.
        addSubscribe(Flowable.zip(GiftBiz.newGiftShop(id, type), PayBiz.myaccountFromNet().toFlowable(),
                new BiFunction<List<GiftShopInfo>, MyAccount, Boolean>() {
                    @Override
                    public Boolean apply(List<GiftShopInfo> infos, MyAccount myAccount) throws Exception {
                        if (mView == null) return true;
                        mView.getAccountSuccess(myAccount);
                        mView.getGiftInfoSuccess(infos);
                        return true;
                    }
                }).subscribeWith(new BaseRequestObserver<Boolean>() {
            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.onTipMsg(msg);
            }

        }));
    }

    /**
     * Reloads only the gift list, leaving the account as it was; the result arrives through
     * onSafeNext rather than onNext.
     */
    public void getGiftInfo(String id,String type){
        addSubscribe(GiftBiz.newGiftShop(id, type).subscribeWith(
                new BaseRequestObserver<List<GiftShopInfo>>() {
                    @Override
                    public void onSafeNext(List<GiftShopInfo> giftShopInfos) {
                        super.onSafeNext(giftShopInfos);
                        mView.getGiftInfoSuccess(giftShopInfos);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }

    /**
     * Paging values are sent as decimal strings; for example, page 2 with size 20 goes out as "2"
     * and "20".
     */
    public void getFriendList(int mNowPage,int mPageSize) {
        addSubscribe(UserBiz.getFriendList(String.valueOf(mNowPage),String.valueOf(mPageSize))
                .subscribeWith(new BaseRequestObserver<List<MsgUserInfo>>() {
                    @Override
                    public void onSafeNext(List<MsgUserInfo> userInfoList) {
                        super.onSafeNext(userInfoList);
                        mView.getFriendListSuccess(userInfoList);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.getFriendListFail(msg);
                    }
                }));
    }

    /**
     * Club members arrive through the same view callbacks as the friend list, so the view cannot
     * tell which source filled the list.
     */
    public void getTeamMember(String clubId) {
        addSubscribe(NearbyBiz.clubMember(clubId)
                .subscribeWith(new BaseRequestObserver<List<MsgUserInfo>>() {
                    @Override
                    public void onSafeNext(List<MsgUserInfo> msgUserInfos) {
                        super.onSafeNext(msgUserInfos);
                        mView.getFriendListSuccess(msgUserInfos);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.getFriendListFail(msg);
                    }
                }));
    }

    public void getMyAccount() {
        addSubscribe(PayBiz.myaccountFromNet().toFlowable()
                .subscribeWith(new BaseRequestObserver<MyAccount>() {
                    // Unlike the other observers in this class, this one calls neither base
                    // callback; the balance goes straight to the view.
                    @Override
                    public void onSafeNext(MyAccount myAccount) {
                        mView.getAccountSuccess(myAccount);
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg(msg);
                    }
                }));
    }
}
