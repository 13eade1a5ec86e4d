/*
 * Loads the user's extended profile and the "mine" menu entries for MineExtMvpView. getUserInfo
 * first fetches the user's profile and, only once that succeeds, calls getExtData, so the extended
 * request then follows a completed profile load. The profile itself is never handed to the view.
 * getMenuData stands apart and shows failures as a toast instead of through the view.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.mvp.mvpview.MineExtMvpView;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.data.model.UserExtInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;

public class MineExtPresenter extends RequestPresenter<MineExtMvpView> {
    public MineExtPresenter(MineExtMvpView view) {
        super(view);
    }

    /**
     * 获取扩展资料数据
     */
    public void getExtData() {
        addSubscribe(UserBiz.getUserExt()
                .subscribeWith(new BaseRequestObserver<UserExtInfo>() {
                    @Override
                    public void onNext(UserExtInfo info) {
                        super.onNext(info);
                        // The view is called after the base observer's onNext. Errors are left to
                        // the base observer alone, and the view hears nothing.
                        mView.getExtSuccess(info);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        super.onError(errorMsg);
                    }
                })
        );
    }

    public void getUserInfo(String uid) {
        addSubscribe(UserBiz.getMyUserInfo(uid)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<UserInfo>() {
                    @Override
                    public void onNext(UserInfo info) {
                        super.onNext(info);
                        // The fetched UserInfo is not used here. Success only starts the
                        // extended-data request, which registers its own subscription.
                        getExtData();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // If the profile request fails, getExtData is never called.
                        super.onError(errorMsg);
                    }
                })
        );

    }

    public void getMenuData() {

        // Errors are shown with a toast directly, not through the view. This subscription is
        // added with addSubscribe.
        addSubscribe(GlobalBiz.getMineMenu().subscribe(new BaseRespObserver<MineMenuEntity>() {
            @Override
            public void onError(String msg) {
                ToastUtils.toastMsg(msg);
            }

            @Override
            public void onSuccess(MineMenuEntity data) {
                // Only a successful response reaches the view.
                mView.setMineMenuData(data);
            }
        }));

    }
}
