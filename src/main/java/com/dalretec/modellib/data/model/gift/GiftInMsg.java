package com.dalretec.modellib.data.model.gift;

import com.google.gson.annotations.SerializedName;

import io.realm.GiftInMsgRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * The gift as it travels inside a gift message.
 */
public class GiftInMsg extends RealmObject implements Serializable, GiftInMsgRealmProxyInterface {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    /**
     * Picture of the gift.
     */
    @SerializedName("src")
    public String src;
    @SerializedName("price")
    public int price;
    @SerializedName("anim_type")
    public String animType;
    @SerializedName("gift_type")
    public String gift_type;
    @SerializedName("bid")
    public String bid;
    @SerializedName("special_zip")
    public String special_zip;
    @SerializedName("special_zip_md5")
    public String special_zip_md5;
    @SerializedName("frame_zip")
    public String frame_zip;
    @SerializedName("frame_zip_md5")
    public String frame_zip_md5;
    @SerializedName("frame_num")
    public String frame_num;

    public GiftInMsg() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies what a gift message carries from a shop gift; the shop picture becomes src. bid and
     * gift_type are left for the sender to set.
     */
    public static GiftInMsg from(Gift gift) {
        if (gift == null) {
            return null;
        }
        GiftInMsg msg = new GiftInMsg();
        msg.realmSet$id(gift.realmGet$id());
        msg.realmSet$name(gift.realmGet$name());
        msg.realmSet$src(gift.realmGet$image());
        msg.realmSet$price(gift.realmGet$price());
        msg.realmSet$animType(gift.realmGet$animType());
        msg.realmSet$special_zip(gift.realmGet$special_zip());
        msg.realmSet$special_zip_md5(gift.realmGet$special_zip_md5());
        msg.realmSet$frame_zip(gift.realmGet$frame_zip());
        msg.realmSet$frame_zip_md5(gift.realmGet$frame_zip_md5());
        msg.realmSet$frame_num(gift.realmGet$frame_num());
        return msg;
    }

    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public String realmGet$src() {
        return src;
    }

    public void realmSet$src(String src) {
        this.src = src;
    }

    public int realmGet$price() {
        return price;
    }

    public void realmSet$price(int price) {
        this.price = price;
    }

    public String realmGet$animType() {
        return animType;
    }

    public void realmSet$animType(String animType) {
        this.animType = animType;
    }

    public String realmGet$gift_type() {
        return gift_type;
    }

    public void realmSet$gift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public String realmGet$bid() {
        return bid;
    }

    public void realmSet$bid(String bid) {
        this.bid = bid;
    }

    public String realmGet$special_zip() {
        return special_zip;
    }

    public void realmSet$special_zip(String special_zip) {
        this.special_zip = special_zip;
    }

    public String realmGet$special_zip_md5() {
        return special_zip_md5;
    }

    public void realmSet$special_zip_md5(String special_zip_md5) {
        this.special_zip_md5 = special_zip_md5;
    }

    public String realmGet$frame_zip() {
        return frame_zip;
    }

    public void realmSet$frame_zip(String frame_zip) {
        this.frame_zip = frame_zip;
    }

    public String realmGet$frame_zip_md5() {
        return frame_zip_md5;
    }

    public void realmSet$frame_zip_md5(String frame_zip_md5) {
        this.frame_zip_md5 = frame_zip_md5;
    }

    public String realmGet$frame_num() {
        return frame_num;
    }

    public void realmSet$frame_num(String frame_num) {
        this.frame_num = frame_num;
    }
}
