/*
 * Loads a coin-charge screen's data by running four requests together: the account, the product
 * list, a banner and a charge ad. Their latest values are merged into one ChargeCoinResult for the
 * view. A stored flag decides whether the first three requests may read cached data; the ad
 * request never gets it. The merged result goes to loadDataSuccess and error text to onTipMsg, and
 * both are skipped once mView is null.
 */
package com.gallarex.publicmodule.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.gallarex.publicmodule.mvp.view.ChargeCoinMvpView;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.ChargeCoinResult;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.ChargeAdEntity;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;

import java.util.List;

import org.reactivestreams.Publisher;

/**
 * Each callback reads mView at the time it runs and checks it for null, so a result that arrives
 * after the view is gone does nothing.
 */
public class ChargeCoinPresenter extends RequestPresenter<ChargeCoinMvpView> {

    public ChargeCoinPresenter(ChargeCoinMvpView mvpView) {
        super(mvpView);
    }

    public void loadData() {
        // Defaults to false when the key was never stored, so the three cache-capable calls get
        // false unless the flag was saved as true.
        boolean readCache = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false);
        // Each source's error is passed on as an error stream, so any failure reaches onError.
        // combineLatest completes without calling the combiner if any source ends without
        // emitting, so loadDataSuccess is not called then. After that, any new item from a source
        // rebuilds the result with the others' latest values.
        addSubscribe(Flowable.combineLatest(
                PayBiz.myaccount(readCache).onErrorResumeNext(new Function<Throwable, Publisher<? extends MyAccount>>() {
                    @Override
                    public Publisher<? extends MyAccount> apply(Throwable throwable) throws Exception {
                        return Flowable.error(throwable);
                    }
                }),
                PayBiz.shop(readCache).onErrorResumeNext(new Function<Throwable, Publisher<? extends List<Product>>>() {
                    @Override
                    public Publisher<? extends List<Product>> apply(Throwable throwable) throws Exception {
                        return Flowable.error(throwable);
                    }
                }),
                UserBiz.banner(101, readCache).onErrorResumeNext(new Function<Throwable, Publisher<? extends BannerInfo>>() {
                    @Override
                    public Publisher<? extends BannerInfo> apply(Throwable throwable) throws Exception {
                        return Flowable.error(throwable);
                    }
                }),
                PayBiz.getActionAdv().onErrorResumeNext(new Function<Throwable, Publisher<? extends ChargeAdEntity>>() {
                    @Override
                    public Publisher<? extends ChargeAdEntity> apply(Throwable throwable) throws Exception {
                        return Flowable.error(throwable);
                    }
                }),
                new Function4<MyAccount, List<Product>, BannerInfo, ChargeAdEntity, ChargeCoinResult>() {
                    @Override
                    public ChargeCoinResult apply(MyAccount myAccount, List<Product> list, BannerInfo bannerInfo, ChargeAdEntity chargeAdEntity) throws Exception {
                        ChargeCoinResult result = new ChargeCoinResult();
                        result.myAccount = myAccount;
                        result.products = list;
                        result.banner = bannerInfo;
                        result.ad = chargeAdEntity.ad;
                        return result;
                    }
                }
        ).subscribeWith(new BaseRequestObserver<ChargeCoinResult>() {
            @Override
            public void onSafeNext(ChargeCoinResult result) {
                // The base handler runs before the null check, so it still sees the result when no
                // view is attached.
                super.onSafeNext(result);
                if (mView == null) {
                    return;
                }
                mView.loadDataSuccess(result);
            }

            @Override
            public void onError(String errorMsg) {
                // The message text comes from the base observer; it is shown as a tip only while a
                // view is attached.
                if (mView == null) {
                    return;
                }
                mView.onTipMsg(errorMsg);
            }
        }));
    }
}
