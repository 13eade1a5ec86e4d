package com.dalretec.modellib.biz;

import com.google.gson.reflect.TypeToken;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.data.model.gift.GiftShopInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.GiftApi;
import com.dalretec.modellib.net.resp.RespTransformer;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static entry points over GiftApi, written like NearbyBiz. The gift list last received for each
 * range is kept in memory for callers that ask for the cached one first.
 */
public class GiftBiz {

    private static final Map<Integer, List<Gift>> GIFT_CACHE = new HashMap<>();

    /**
     * The gift list of range isAll. With readCache the list last received for it (if any) comes
     * first and the server's second; without it only the server's.
     */
    public static Flowable<List<Gift>> giftShop(boolean readCache, final int isAll) {
        Flowable<List<Gift>> net = ApiGenerator.createApi(GiftApi.class)
                .giftshop(isAll, null)
                .compose(RespTransformer.<List<Gift>>newInstance(new TypeToken<List<Gift>>() {
                }.getType()))
                .doOnSuccess(new Consumer<List<Gift>>() {
                    @Override
                    public void accept(List<Gift> gifts) throws Exception {
                        synchronized (GIFT_CACHE) {
                            GIFT_CACHE.put(isAll, gifts);
                        }
                    }
                })
                .toFlowable();
        if (!readCache) {
            return net;
        }
        List<Gift> cached;
        synchronized (GIFT_CACHE) {
            cached = GIFT_CACHE.get(isAll);
        }
        return cached == null ? net : Flowable.concat(Flowable.just(cached), net);
    }

    /**
     * The gift shop of a scene ("live", a chat, a call ...), for presents to fromId.
     */
    public static Flowable<List<GiftShopInfo>> newGiftShop(String scene, String fromId) {
        return ApiGenerator.createApi(GiftApi.class)
                .newGiftShop(scene, fromId)
                .compose(RespTransformer.<List<GiftShopInfo>>newInstance(new TypeToken<List<GiftShopInfo>>() {
                }.getType()))
                .toFlowable();
    }

    /**
     * The gifts userid has received, a page of limit at offset.
     */
    public static Single<List<MyGift>> usergift(String userid, int limit, int offset) {
        return ApiGenerator.createApi(GiftApi.class)
                .usergift(userid, limit, offset)
                .compose(RespTransformer.<List<MyGift>>newInstance(new TypeToken<List<MyGift>>() {
                }.getType()));
    }
}
