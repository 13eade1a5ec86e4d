package com.dalretec.modellib.biz;

import android.os.Build;

import com.dalretec.modellib.data.model.ChargeAdEntity;
import com.dalretec.modellib.data.model.ChargePopInfo;
import com.dalretec.modellib.data.model.ChargeShop;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.Order;
import com.dalretec.modellib.data.model.PrePayResult;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.data.model.VipBuyNoInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.PayApi;
import com.dalretec.modellib.net.resp.RespTransformer;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points over PayApi, written like NearbyBiz.
 * <p>
 * It also keeps the user's account (the gold balance): the last MyAccount received, changed
 * locally as gold is spent, held in memory for getMyAccount() and written through to the default
 * Realm like the login in UserBiz. getMyAccount() is null until an account has been received.
 */
public class PayBiz {

    /**
     * How many coin products one shop request asks for: the whole list on one page.
     */
    private static final int SHOP_LIMIT = 100;

    private static final Object LOCK = new Object();
    private static boolean restored;
    private static volatile MyAccount myAccount;

    private static volatile List<Product> shopCache;

    /**************************** 账户缓存 *******************************************/

    public static MyAccount getMyAccount() {
        restore();
        return myAccount;
    }

    public static void setMyAccount(MyAccount account) {
        restore();
        myAccount = account;
        UserBiz.replaceStored(MyAccount.class, account);
    }

    /**
     * Sets the cached balance to gold, e.g. after a gift was paid for locally. Nothing happens
     * while no account is cached.
     */
    public static void upDateGold(int gold) {
        MyAccount account = getMyAccount();
        if (account == null) {
            return;
        }
        account.realmSet$gold(gold);
        setMyAccount(account);
    }

    private static void restore() {
        synchronized (LOCK) {
            if (restored) {
                return;
            }
            restored = true;
            myAccount = UserBiz.readStored(MyAccount.class);
        }
    }

    /**************************** 网络 *******************************************/

    /**
     * The account from the server; it replaces the cached one.
     */
    public static Single<MyAccount> myaccountFromNet() {
        return ApiGenerator.createApi(PayApi.class)
                .myaccount("android")
                .compose(RespTransformer.<MyAccount>newInstance(MyAccount.class))
                .doOnSuccess(new Consumer<MyAccount>() {
                    @Override
                    public void accept(MyAccount account) throws Exception {
                        setMyAccount(account);
                    }
                });
    }

    /**
     * With readCache the cached account (if any) comes first and the server's second; without it
     * only the server's.
     */
    public static Flowable<MyAccount> myaccount(boolean readCache) {
        Flowable<MyAccount> net = myaccountFromNet().toFlowable();
        MyAccount cached = readCache ? getMyAccount() : null;
        return cached == null ? net : Flowable.concat(Flowable.just(cached), net);
    }

    /**
     * The coin products of the charge screen. With readCache the list last received (if any)
     * comes first and the server's second.
     */
    public static Flowable<List<Product>> shop(boolean readCache) {
        Flowable<List<Product>> net = ApiGenerator.createApi(PayApi.class)
                .shop(SHOP_LIMIT, 0, Build.BRAND)
                .compose(RespTransformer.<ChargeShop>newInstance(ChargeShop.class))
                .map(new Function<ChargeShop, List<Product>>() {
                    @Override
                    public List<Product> apply(ChargeShop chargeShop) throws Exception {
                        return chargeShop.data == null ? new ArrayList<Product>() : chargeShop.data;
                    }
                })
                .doOnSuccess(new Consumer<List<Product>>() {
                    @Override
                    public void accept(List<Product> products) throws Exception {
                        shopCache = products;
                    }
                })
                .toFlowable();
        List<Product> cached = readCache ? shopCache : null;
        return cached == null ? net : Flowable.concat(Flowable.just(cached), net);
    }

    public static Single<Order> order(String productId, String payMode, int quantity, String cardpwd, String cardno) {
        return ApiGenerator.createApi(PayApi.class)
                .order(productId, payMode, quantity, cardpwd, cardno)
                .compose(RespTransformer.<Order>newInstance(Order.class));
    }

    /**
     * The address of the web pay page for a product; the answer is passed on as it comes (a map
     * holding "url").
     */
    public static Single<Object> getPayUrl(String paymode, String productId, String userid, String ua,
                                           String url, String timestamp) {
        return ApiGenerator.createApi(PayApi.class)
                .getPaymentUrl(paymode, productId, userid, ua, url, timestamp)
                .compose(RespTransformer.<Object>newInstance(Object.class));
    }

    public static Single<PrePayResult> prePay(String requestHeaders, String responseHeaders, String body, String payMode) {
        return ApiGenerator.createApi(PayApi.class)
                .prePay(requestHeaders, responseHeaders, body, payMode)
                .compose(RespTransformer.<PrePayResult>newInstance(PrePayResult.class));
    }

    public static Single<ChargePopInfo> getChargePop() {
        return ApiGenerator.createApi(PayApi.class)
                .getChargePop()
                .compose(RespTransformer.<ChargePopInfo>newInstance(ChargePopInfo.class));
    }

    public static Single<VipBuyNoInfo> getVipBuyNoInfo() {
        return ApiGenerator.createApi(PayApi.class)
                .getVipBuyNoInfo()
                .compose(RespTransformer.<VipBuyNoInfo>newInstance(VipBuyNoInfo.class));
    }

    /**
     * The advertisement shown on the charge screen.
     */
    public static Flowable<ChargeAdEntity> getActionAdv() {
        return ApiGenerator.createApi(PayApi.class)
                .getAdEntity()
                .compose(RespTransformer.<ChargeAdEntity>newInstance(ChargeAdEntity.class))
                .toFlowable();
    }
}
