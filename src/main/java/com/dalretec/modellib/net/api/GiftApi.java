package com.dalretec.modellib.net.api;

import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;
import com.dalretec.modellib.net.resp.BaseResp;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @description 礼物接口
 */
public interface GiftApi {
    /**
     * 取得礼物列表
     * @param isAll     获取的礼物范围
     * @param streamId  视频流id
     */
    @FormUrlEncoded
    @POST("https://api.example/gift/giftshop.php")
    Single<BaseResp<List<Gift>>> giftshop(@Field("is_all") int isAll, @Field("streams_id") String streamId);

    /**
     * 已拥有的礼物列表
     * @param userid     用户id
     * @param limit      取得数量
     * @param offset     位移量
     */
    @FormUrlEncoded
    @POST("https://api.example/gift/usergift.php")
    Single<BaseResp<List<MyGift>>> usergift(@Field("userid") String userid, @Field("limit") int limit, @Field("offset") int offset);

    /**
     * 取得礼物列表
     * @param scene     使用礼物场景
     * @param fromId     主播ID
     */
    @FormUrlEncoded
    @POST("https://api.example/gift/giftshop/getGifts.php")
    Single<BaseResp<List<GiftShopInfo>>> newGiftShop(@Field("scene") String scene, @Field("fromid") String fromId);
}
