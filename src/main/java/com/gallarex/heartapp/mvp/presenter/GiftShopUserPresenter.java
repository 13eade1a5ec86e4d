/*
 * Fetches the list of users a gift can be sent to, either one page of friends or the members of a
 * club. Both requests report to the same view callbacks, getFriendListSuccess on success and
 * getFriendListFail with the message on error, and each subscription goes through addSubscribe.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.GiftShopUserMvpView;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.util.List;

public class GiftShopUserPresenter extends RequestPresenter<GiftShopUserMvpView> {

    public GiftShopUserPresenter(GiftShopUserMvpView mvpView) {
        super(mvpView);
    }

    /**
     * The page index and page size are converted to strings for the request; for example, 1 and 10
     * become "1" and "10".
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
     * Club members fill the same list callback as friends, so whichever method ran last decides
     * what the view shows.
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

}
