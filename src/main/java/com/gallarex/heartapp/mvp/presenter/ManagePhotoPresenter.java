/*
 * Loads a user's album photos and uploads a new avatar from a file path. Each result or error
 * message goes to ManagePhotoMvpView, and both requests are registered with addSubscribe.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.ManagePhotoMvpView;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.MPhotoList;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

public class ManagePhotoPresenter extends RequestPresenter<ManagePhotoMvpView> {

    public void setPhoto(String userid) {
        addSubscribe(UserBiz.album_photo(userid)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<MPhotoList>() {

                    @Override
                    public void onSafeNext(MPhotoList info) {
                        mView.managePhotoSuccess(info);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // super.onError is not called, so the error goes only to managePhotoError
                        // and skips the base observer's own handling.
                        mView.managePhotoError(errorMsg);
                    }
                })
        );
    }

    public void setHeard(String path) {
        addSubscribe(UserBiz.uploadHeard(path)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<String>() {
                    @Override
                    public void onSafeNext(String s) {
                        // The String returned by uploadHeard is passed unchanged to heardSuccess.
                        mView.heardSuccess(s);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // As in setPhoto, the error goes straight to the view without the base
                        // observer's handling.
                        mView.heardError(errorMsg);
                    }
                }));

    }
}
