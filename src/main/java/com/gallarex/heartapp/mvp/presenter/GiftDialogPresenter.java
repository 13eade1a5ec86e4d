/*
 * Loads what a gift dialog needs by requesting the gift shop list and the user's account at the
 * same time, then hands both to the GiftDialogMvpView together. Results reach the view inside the
 * zip function, and the observer handles only errors.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.GiftDialogMvpView;
import com.dalretec.modellib.biz.GiftBiz;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;

import java.util.List;

public class GiftDialogPresenter extends RequestPresenter<GiftDialogMvpView> {

    public GiftDialogPresenter(GiftDialogMvpView view) {
        super(view);
    }

    public void getInitData(String id, String type) {
        // zip waits until each source has emitted before calling apply with the pair. If either
        // request fails, the combined stream fails and onError shows the message.
        addSubscribe(Flowable.zip(GiftBiz.newGiftShop(id,type),PayBiz.myaccountFromNet().toFlowable(),
                new BiFunction<List<GiftShopInfo>, MyAccount, Boolean>() {
            @Override
            public Boolean apply(List<GiftShopInfo> info, MyAccount account) throws Exception {
                // The Boolean result carries no data; the view is updated here, guarded against a
                // null mView.
                if (mView == null) return true;
                mView.getAccountSuccess(account);
                mView.getGiftInfoSuccess(info);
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

}
