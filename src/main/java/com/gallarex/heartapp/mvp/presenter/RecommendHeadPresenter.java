/*
 * Loads one page of top recommended friends from NearbyBiz and passes the list to the view. Errors
 * are shown as a tip.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.RecommendHeadMvpView;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.util.List;

public class RecommendHeadPresenter extends RequestPresenter<RecommendHeadMvpView> {
    public RecommendHeadPresenter(RecommendHeadMvpView mRecommendMvpView) {
        super(mRecommendMvpView);
    }

    /**
     * 拉取头部推荐用户
     */
    public void getHead(final int pageNum, int pageSize) {
        // pageNum and pageSize are forwarded unchanged. The result is subscribed directly, with no
        // Flowable conversion, and registered with addSubscribe.
        addSubscribe(NearbyBiz.getFriendListTopFromNet(pageNum, pageSize)
                .subscribeWith(new BaseRequestObserver<List<Friend>>() {
                    @Override
                    protected void onSafeNext(List<Friend> friends) {
                        super.onSafeNext(friends);
                        // The list is handed over as received, with no filtering or empty check.
                        mView.getHeadSuccess(friends);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.onTipMsg(msg);
                    }
                }));
    }
}
