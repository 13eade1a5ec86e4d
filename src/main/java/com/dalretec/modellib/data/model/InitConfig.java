package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.InitConfigRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The app configuration the server sends at start. The last one received is kept in Realm (see
 * DbCacheManager) and read by most screens.
 */
public class InitConfig extends RealmObject implements InitConfigRealmProxyInterface {
    @SerializedName("config")
    public InitConfig_Config config;
    /**
     * "1" asks a caller to pass a face check before a video call.
     */
    @SerializedName("face_analyze")
    public String face_analyze;
    /**
     * 1 limits the calls of this user.
     */
    @SerializedName("black")
    public int black;
    /**
     * "1" while the first-charge offer is open; flipped by notifications.
     */
    @SerializedName("is_frist_pay")
    public String is_frist_pay;
    /**
     * Page of the first-charge prize.
     */
    @SerializedName("prize_url")
    public String prize_url;
    /**
     * "0" when hanging up early costs the other side nothing.
     */
    @SerializedName("hangup_not_income")
    public String hangup_not_income;
    /**
     * "1" shows the fishing game in club rooms.
     */
    @SerializedName("is_open_fishing")
    public String is_open_fishing;
    @SerializedName("beauty")
    public InitConfig_Beauty beauty;
    @SerializedName("beian")
    public InitConfig_Beian beian;
    /**
     * Tabs of the home page.
     */
    @SerializedName("hometab")
    public RealmList<InitConfig_Tab> hometab;
    /**
     * Coin packages of the quick charge pop-up, used when the server does not answer in time.
     */
    @SerializedName("products")
    public RealmList<GoodsListBean> products;
    /**
     * Pay modes offered with those packages.
     */
    @SerializedName("paymode")
    public RealmList<PayListBean> paymode;
    /**
     * Named icons (levels, VIP, tags) that IconsUtil serves.
     */
    @SerializedName("icons")
    public RealmList<InitConfig_Icon> icons;

    public InitConfig() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public InitConfig_Config realmGet$config() {
        return config;
    }

    public void realmSet$config(InitConfig_Config config) {
        this.config = config;
    }

    public String realmGet$face_analyze() {
        return face_analyze;
    }

    public void realmSet$face_analyze(String face_analyze) {
        this.face_analyze = face_analyze;
    }

    public int realmGet$black() {
        return black;
    }

    public void realmSet$black(int black) {
        this.black = black;
    }

    public String realmGet$is_frist_pay() {
        return is_frist_pay;
    }

    public void realmSet$is_frist_pay(String is_frist_pay) {
        this.is_frist_pay = is_frist_pay;
    }

    public String realmGet$prize_url() {
        return prize_url;
    }

    public void realmSet$prize_url(String prize_url) {
        this.prize_url = prize_url;
    }

    public String realmGet$hangup_not_income() {
        return hangup_not_income;
    }

    public void realmSet$hangup_not_income(String hangup_not_income) {
        this.hangup_not_income = hangup_not_income;
    }

    public String realmGet$is_open_fishing() {
        return is_open_fishing;
    }

    public void realmSet$is_open_fishing(String is_open_fishing) {
        this.is_open_fishing = is_open_fishing;
    }

    public InitConfig_Beauty realmGet$beauty() {
        return beauty;
    }

    public void realmSet$beauty(InitConfig_Beauty beauty) {
        this.beauty = beauty;
    }

    public InitConfig_Beian realmGet$beian() {
        return beian;
    }

    public void realmSet$beian(InitConfig_Beian beian) {
        this.beian = beian;
    }

    public RealmList<InitConfig_Tab> realmGet$hometab() {
        return hometab;
    }

    public void realmSet$hometab(RealmList<InitConfig_Tab> hometab) {
        this.hometab = hometab;
    }

    public RealmList<GoodsListBean> realmGet$products() {
        return products;
    }

    public void realmSet$products(RealmList<GoodsListBean> products) {
        this.products = products;
    }

    public RealmList<PayListBean> realmGet$paymode() {
        return paymode;
    }

    public void realmSet$paymode(RealmList<PayListBean> paymode) {
        this.paymode = paymode;
    }

    public RealmList<InitConfig_Icon> realmGet$icons() {
        return icons;
    }

    public void realmSet$icons(RealmList<InitConfig_Icon> icons) {
        this.icons = icons;
    }
}
