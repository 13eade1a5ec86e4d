/*
 * Loads the home video list for a keyword, city and sort order, and passes the result to
 * VideoChatView.videoChatList. A failed request calls videoChatList with null instead, so the view
 * must handle a null list as the error case.
 */
package com.gallarex.heartapp.module.video;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.UserVideoEntity;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.util.List;

public class VideoChatPresenter extends RequestPresenter<VideoChatView> {

    public VideoChatPresenter(VideoChatView view) {
        super(view);
    }


    public void getVideoList(String kw, String city, String order) {
        // The subscription is registered through addSubscribe on the presenter rather than held
        // here.
        addSubscribe(
                NearbyBiz.getHomeVideoList(kw, city, order)
                        .toFlowable()
                        .subscribeWith(new BaseRequestObserver<List<UserVideoEntity>>() {
                                           @Override
                                           public void onNext(List<UserVideoEntity> data) {
                                               // The super calls run the base observer's handling
                                               // before the view is told.
                                               super.onNext(data);
                                               mView.videoChatList(data);
                                           }

                                           @Override
                                           public void onError(String errorMsg) {
                                               super.onError(errorMsg);
                                               mView.videoChatList(null);
                                           }
                                       }
                        ));
    }
}
