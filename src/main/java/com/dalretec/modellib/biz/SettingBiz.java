package com.dalretec.modellib.biz;

import com.google.gson.reflect.TypeToken;
import com.dalretec.modellib.data.model.FeeRate;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.SettingApi;
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.RespTransformer;
import com.dalretec.modellib.net.resp.VoidObject;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static entry points over SettingApi, written like NearbyBiz. The settings last received are
 * kept (in memory and in the default Realm, where SystemSettings is a single row) and so are the
 * fee rates per type, for callers that ask for the cached value first.
 */
public class SettingBiz {

    /**
     * Fee types as PriceItemActivity numbers them.
     */
    private static final int FEE_VIDEO = 0;
    private static final int FEE_AUDIO = 1;
    private static final int FEE_CHAT = 2;

    private static final Object LOCK = new Object();
    private static boolean restored;
    private static volatile SystemSettings settings;

    private static final Map<Integer, List<FeeRate>> FEE_RATE_CACHE = new HashMap<>();

    /**
     * The user's settings. With readCache the settings last received (if any) come first and the
     * server's second; without it only the server's.
     */
    public static Flowable<SystemSettings> get(boolean readCache) {
        Flowable<SystemSettings> net = ApiGenerator.createApi(SettingApi.class)
                .get()
                .compose(RespTransformer.<SystemSettings>newInstance(SystemSettings.class))
                .doOnSuccess(new Consumer<SystemSettings>() {
                    @Override
                    public void accept(SystemSettings systemSettings) throws Exception {
                        store(systemSettings);
                    }
                })
                .toFlowable();
        SystemSettings cached = readCache ? cached() : null;
        return cached == null ? net : Flowable.concat(Flowable.just(cached), net);
    }

    private static SystemSettings cached() {
        synchronized (LOCK) {
            if (!restored) {
                restored = true;
                settings = UserBiz.readStored(SystemSettings.class);
            }
            return settings;
        }
    }

    private static void store(SystemSettings systemSettings) {
        synchronized (LOCK) {
            restored = true;
            settings = systemSettings;
        }
        UserBiz.replaceStored(SystemSettings.class, systemSettings);
    }

    /**
     * Changes the settings that are not null: accept messages, accept calls, message charge and
     * junior mode.
     */
    public static Single<VoidObject> set(Integer msgaccept, Integer callaccept, Integer msgcharge, Integer junior) {
        return ApiGenerator.createApi(SettingApi.class)
                .set(msgaccept, callaccept, msgcharge, junior)
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    /**
     * The rates the user can pick for one fee type (FEE_VIDEO, FEE_AUDIO, FEE_CHAT). With
     * readCache the rates last received for the type (if any) come first.
     */
    public static Flowable<List<FeeRate>> feerate(final int type, boolean readCache) {
        Single<BaseResp<List<FeeRate>>> request;
        SettingApi api = ApiGenerator.createApi(SettingApi.class);
        if (type == FEE_AUDIO) {
            request = api.audiofeerate();
        } else if (type == FEE_CHAT) {
            request = api.chatfeerate();
        } else {
            request = api.videofeerate();
        }
        Flowable<List<FeeRate>> net = request
                .compose(RespTransformer.<List<FeeRate>>newInstance(new TypeToken<List<FeeRate>>() {
                }.getType()))
                .doOnSuccess(new Consumer<List<FeeRate>>() {
                    @Override
                    public void accept(List<FeeRate> feeRates) throws Exception {
                        synchronized (FEE_RATE_CACHE) {
                            FEE_RATE_CACHE.put(type, feeRates);
                        }
                    }
                })
                .toFlowable();
        if (!readCache) {
            return net;
        }
        List<FeeRate> cached;
        synchronized (FEE_RATE_CACHE) {
            cached = FEE_RATE_CACHE.get(type);
        }
        return cached == null ? net : Flowable.concat(Flowable.just(cached), net);
    }

    /**
     * Picks the rate cid for one fee type.
     */
    public static Single<VoidObject> setfee(int type, String cid) {
        SettingApi api = ApiGenerator.createApi(SettingApi.class);
        Single<BaseResp<VoidObject>> request;
        if (type == FEE_AUDIO) {
            request = api.setaudiofee(cid);
        } else if (type == FEE_CHAT) {
            request = api.setchatfee(cid);
        } else {
            request = api.setvideofee(cid);
        }
        return request.compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    public static Single<VoidObject> feedback(String contact, String info) {
        return ApiGenerator.createApi(SettingApi.class)
                .feedback(contact, info)
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    /**
     * Junior (teenager) mode: scene "save" stores the guardian password.
     */
    public static Single<VoidObject> juniorMode(String userid, String passwd, String scene) {
        return ApiGenerator.createApi(SettingApi.class)
                .juniorMode(userid, passwd, scene)
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    /**
     * Shows ("1") or hides ("0") the greeting of the home page.
     */
    public static Single<Object> setGreetShow(String isSayHello) {
        return ApiGenerator.createApi(SettingApi.class)
                .setGreetShow(isSayHello)
                .compose(RespTransformer.<Object>newInstance(Object.class));
    }
}
