/*
 * Retrofit declaration of the recharge and payment endpoints: account, shop lists, orders, payment
 * notification, history, withdrawal, web payment URLs, prepay and the nobility purchase page. Each
 * call returns an RxJava Single of BaseResp wrapping the typed payload, or VoidObject where only
 * the status matters. Form-encoded POSTs send @Field values in the body, and GETs send @Query
 * values in the URL. Retrofit leaves out any field or query parameter whose value is null.
 */
package com.dalretec.modellib.net.api;

import com.dalretec.modellib.data.model.ChargeAdEntity;
import com.dalretec.modellib.data.model.ChargePopInfo;
import com.dalretec.modellib.data.model.ChargeShop;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.Order;
import com.dalretec.modellib.data.model.PrePayResult;
import com.dalretec.modellib.data.model.QuickListResult;
import com.dalretec.modellib.data.model.VipBuyNoInfo;
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.VoidObject;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @description 充值接口
 */
public interface PayApi {

    /**
     * The argument named platform travels as the form field "type".
     */
    @FormUrlEncoded
    @POST("https://api.example/pay/myaccount.php")
    Single<BaseResp<MyAccount>> myaccount(@Field("type") String platform);

    @GET("https://api.example/pay/shop/open_goods_v2")
    Single<BaseResp<ChargePopInfo>> getChargePop();

    @GET("https://api.example/pay/shop/shop_ad.php")
    Single<BaseResp<ChargeAdEntity>> getAdEntity();

    /**
     * Pages through the shop with limit and offset; the argument named type is sent as "brand".
     */
    @FormUrlEncoded
    @POST("https://api.example/pay/shop.php")
    Single<BaseResp<ChargeShop>> shop(@Field("limit")int limit, @Field("offset") int offset, @Field("brand") String type);

    /**
     * Card number and card password go in the form body next to the product, pay mode and
     * quantity; a null card value drops that field.
     */
    @FormUrlEncoded
    @POST("https://api.example/pay/order.php")
    Single<BaseResp<Order>> order(@Field("productid") String productId, @Field("paymode")String payType, @Field("quantity") int quantity, @Field("cardpwd") String cardpwd, @Field("cardno") String cardno);

    /**
     * Receipt data is passed as given, with no encoding beyond form-URL encoding.
     */
    @FormUrlEncoded
    @POST("https://api.example/pay/notify.php")
    Single<BaseResp<VoidObject>> notify(@Field("paymode") String payMode, @Field("receiptdata") String receiptData);

    @FormUrlEncoded
    @POST("https://api.example/pay/history.php")
    Single<BaseResp<VoidObject>> history(@Field("type") String type);

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("https://api.example/pay/withdraw.php")
    Single<BaseResp<VoidObject>> withdraw(@Field("userid") String userid, @Field("type") String type);

    /**
     * 获取快捷充值列表
     */
    @FormUrlEncoded
    @POST("https://api.example/pay/quicklist.php")
    Single<BaseResp<QuickListResult>> quickList(@Field("brand") String brand, @Field("action") String action, @Field("scene") String scene);

    /**
     * Every argument is a query parameter, so all of them appear in the URL; t goes out under the
     * name "_t". The data is typed Object, so Gson yields generic maps or lists instead of a
     * model.
     */
    @GET("https://api.example/pay/web_order.php")
    Single<BaseResp<Object>> getPaymentUrl(@Query("paymode") String paymode,
                                           @Query("productid") String productid,
                                           @Query("userid") String userid,
                                           @Query("ua") String ua,
                                           @Query("url") String url,
                                           @Query("_t") String t);


    /**
     * 预支付请求到后台
     */
    @FormUrlEncoded
    @POST("https://api.example/pay/web_order/prepay_request.php")
    Single<BaseResp<PrePayResult>> prePay(@Field("request_headers")String requestHeader,@Field("response_headers") String responseHeaders, @Field("body") String body, @Field("paymode") String payMode);


    /**
     * Takes no parameters; the response is mapped to VipBuyNoInfo.
     */
    @GET("https://api.example/pay/nobility/index_v2")
    Single<BaseResp<VipBuyNoInfo>> getVipBuyNoInfo();
}
