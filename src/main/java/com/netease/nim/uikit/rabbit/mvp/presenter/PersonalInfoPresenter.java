package com.netease.nim.uikit.rabbit.mvp.presenter;

import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserManagerMenuInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.netease.nim.uikit.rabbit.mvp.mvpview.PersonalInfoMvpView;
import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;

import io.reactivex.Single;

/**
 * Requests of the user card: the profile, the manager menu, follow and the moderation actions.
 * A failure is shown as a tip.
 */
public class PersonalInfoPresenter extends RequestPresenter<PersonalInfoMvpView> {

    public PersonalInfoPresenter(PersonalInfoMvpView view) {
        super(view);
    }

    private interface Done<T> {
        void on(T result);
    }

    private <T> void request(Single<T> single, final Done<? super T> done) {
        addSubscribe(single.toFlowable().subscribeWith(new BaseRequestObserver<T>() {
            @Override
            public void onSafeNext(T data) {
                if (mView != null) {
                    done.on(data);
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

    public void loadUserInfo(String userid) {
        request(UserBiz.requestUserInfo(userid), new Done<UserInfo>() {
            @Override
            public void on(UserInfo result) {
                mView.loadUserInfoSuccess(result);
            }
        });
    }

    public void getManagerMenu(String friendId, String messageId, String scene) {
        request(NearbyBiz.managerMenu(friendId, messageId, scene), new Done<UserManagerMenuInfo>() {
            @Override
            public void on(UserManagerMenuInfo result) {
                mView.getMenuSuccess(result);
            }
        });
    }

    public void follow(String userid) {
        request(UserBiz.addFollow(userid), new Done<Object>() {
            @Override
            public void on(Object result) {
                mView.followSuccess();
            }
        });
    }

    public void unFollow(String userid) {
        request(UserBiz.delFollow(userid), new Done<Object>() {
            @Override
            public void on(Object result) {
                mView.unFollowSuccess();
            }
        });
    }

    public void forbidMsg(String userid, int scene, String roomId) {
        request(NearbyBiz.forbidMsg(userid, scene, roomId), new Done<Object>() {
            @Override
            public void on(Object result) {
                mView.forbidMsgSuccess();
            }
        });
    }

    public void unForbidMsg(String userid, String roomId) {
        request(NearbyBiz.unForbidMsg(userid, roomId), new Done<Object>() {
            @Override
            public void on(Object result) {
                mView.unForbidMsgSuccess();
            }
        });
    }

    public void forbidAccount(String userid, int scene, String roomId) {
        request(NearbyBiz.forbidAccount(userid, scene, roomId), new Done<Object>() {
            @Override
            public void on(Object result) {
                mView.forbidAccountSuccess();
            }
        });
    }

    public void unForbidAccount(String userid) {
        request(NearbyBiz.unForbidAccount(userid), new Done<Object>() {
            @Override
            public void on(Object result) {
                mView.unForbidAccountSuccess();
            }
        });
    }
}
