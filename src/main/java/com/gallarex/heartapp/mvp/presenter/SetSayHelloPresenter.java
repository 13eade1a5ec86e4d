/*
 * Manages a user's greeting entries for the bound view: it loads the list, adds an entry with
 * text, background image and voice, deletes an entry by list position, and uploads an audio or
 * image file. Each method sends one UserBiz request, converts it with toFlowable and hands the
 * subscription to addSubscribe. Every callback returns early when mView is null, so a reply that
 * arrives after the view is gone is dropped.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.mvp.mvpview.SetSayHelloMvpView;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.io.File;
import java.util.List;
import java.util.Map;

public class SetSayHelloPresenter extends RequestPresenter<SetSayHelloMvpView> {

    public SetSayHelloPresenter(SetSayHelloMvpView mvpView) {
        super(mvpView);
    }

    public void getListData(String uid) {
        addSubscribe(UserBiz.getSayHelloList(uid).toFlowable().subscribeWith(new BaseRequestObserver<List<SetSayHelloInfo>>() {
            @Override
            public void onSafeNext(List<SetSayHelloInfo> data) {
                super.onSafeNext(data);
                // A null list produces no view callback at all, neither success nor error, so the
                // view keeps whatever it showed before.
                if (data != null) {
                    if (mView == null) return;
                    mView.getSayHelloList(data);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                if (mView == null) return;
                mView.getListError(msg);
            }
        }));
    }

    public void setSayHelloAdd(String text, String bgimage, String voicefile, long voicelength) {
        addSubscribe(UserBiz.setSayHelloAdd(text, bgimage, voicefile, voicelength).toFlowable().subscribeWith(new BaseRequestObserver<Map<String, String>>() {
            @Override
            public void onSafeNext(Map<String, String> data) {
                // A message under the key info is shown as a toast before the view is told. The
                // add still counts as a success for the view when that key is missing or the map
                // is null.
                if (data != null && data.containsKey("info")) {
                    ToastUtils.toastMsg(data.get("info"));
                }
                if (mView == null) return;
                // The view receives the same four values that were sent, not any value from the
                // reply.
                mView.addSuccess(text, bgimage, voicefile, voicelength);
            }

            @Override
            public void onError(String msg) {
                if (mView == null) return;
                mView.onTipMsg(msg);
            }
        }));
    }

    public void setSayHelloDelete(String id, int position) {
        addSubscribe(UserBiz.setSayHelloDelete(id).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject data) {
                if (mView == null) return;
                // The caller's position is passed back unchanged and never checked, so it must
                // still match the view's list when the reply arrives.
                mView.deleteSuccess(position);
            }

            @Override
            public void onError(String msg) {
                if (mView == null) return;
                mView.onTipMsg(msg);
            }
        }));
    }

    public void setSayHelloUpdateAudio(File file) {
        addSubscribe(UserBiz.setSayHelloUpdateAudio(file).toFlowable().subscribeWith(new BaseRequestObserver<Map<String, String>>() {
            @Override
            public void onSafeNext(Map<String, String> stringObjectMap) {
                if (mView == null) return;
                // The returned map is ignored, and only the fact of success reaches the view,
                // through updateVideoSuccess.
                mView.updateVideoSuccess();
            }

            @Override
            public void onError(String msg) {
                if (mView == null) return;
                mView.onTipMsg(msg);
            }
        }));
    }

    public void setSayHelloUpdateImg(File file) {
        addSubscribe(UserBiz.setSayHelloUpdateImg(file).toFlowable().subscribeWith(new BaseRequestObserver<Map<String, String>>() {
            @Override
            public void onSafeNext(Map<String, String> stringStringMap) {
                if (mView == null) return;
                // Without a url entry the upload is silently ignored: neither success nor error
                // reaches the view. When the url is present, the uploaded File is passed back
                // alongside it.
                if (stringStringMap != null && stringStringMap.containsKey("url")) {
                    mView.updateImgSuccess(stringStringMap.get("url"), file);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView == null) return;
                mView.onTipMsg(msg);
            }
        }));
    }
}
