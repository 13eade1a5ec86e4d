package com.dalretec.modellib.data.model.gift;

import com.google.gson.annotations.SerializedName;

import io.realm.GiftRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * A gift of the gift shop or of the backpack.
 */
public class Gift extends RealmObject implements Serializable, GiftRealmProxyInterface {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    /**
     * Picture of the gift in the shop grid.
     */
    @SerializedName("image")
    public String image;
    /**
     * Price in coins.
     */
    @SerializedName("price")
    public int price;
    /**
     * Shown under the gift, and as the toast when limit does not allow sending it.
     */
    @SerializedName("tips")
    public String tips;
    /**
     * "1" when the current user may send this gift.
     */
    @SerializedName("limit")
    public String limit;
    /**
     * Type "4" gifts cannot be sent in a chosen quantity.
     */
    @SerializedName("type")
    public String type;
    /**
     * "multi" for combo gifts, "common" for the plain animation.
     */
    @SerializedName("anim_type")
    public String animType;
    /**
     * "backpack" for gifts the user owns; those cost no coins.
     */
    @SerializedName("gift_type")
    public String gift_type;
    /**
     * Icon tag of the corner badge, looked up in the icon table.
     */
    @SerializedName("tag")
    public String tag;
    /**
     * Backpack entry id; backpack rows are keyed by it.
     */
    @SerializedName("bid")
    public String bid;
    /**
     * Seconds until a backpack gift expires, as text.
     */
    @SerializedName("expires_time")
    public String expires_time;
    /**
     * Stock of a backpack gift, as text.
     */
    @SerializedName("number")
    public String number;
    /**
     * SVGA effect of the gift, with the md5 naming its cached file.
     */
    @SerializedName("special_zip")
    public String special_zip;
    @SerializedName("special_zip_md5")
    public String special_zip_md5;
    /**
     * Frame-by-frame effect of the gift, with the md5 naming its cached folder.
     */
    @SerializedName("frame_zip")
    public String frame_zip;
    @SerializedName("frame_zip_md5")
    public String frame_zip_md5;
    /**
     * Number of frames in frame_zip.
     */
    @SerializedName("frame_num")
    public String frame_num;
    /**
     * Combo count the gift goes out with when it is sent for the user, as for a guard.
     */
    @SerializedName("multi_amount")
    public int multi_amount;

    public Gift() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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

    public String realmGet$image() {
        return image;
    }

    public void realmSet$image(String image) {
        this.image = image;
    }

    public int realmGet$price() {
        return price;
    }

    public void realmSet$price(int price) {
        this.price = price;
    }

    public String realmGet$tips() {
        return tips;
    }

    public void realmSet$tips(String tips) {
        this.tips = tips;
    }

    public String realmGet$limit() {
        return limit;
    }

    public void realmSet$limit(String limit) {
        this.limit = limit;
    }

    public String realmGet$type() {
        return type;
    }

    public void realmSet$type(String type) {
        this.type = type;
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

    public String realmGet$tag() {
        return tag;
    }

    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    public String realmGet$bid() {
        return bid;
    }

    public void realmSet$bid(String bid) {
        this.bid = bid;
    }

    public String realmGet$expires_time() {
        return expires_time;
    }

    public void realmSet$expires_time(String expires_time) {
        this.expires_time = expires_time;
    }

    public String realmGet$number() {
        return number;
    }

    public void realmSet$number(String number) {
        this.number = number;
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

    public int realmGet$multi_amount() {
        return multi_amount;
    }

    public void realmSet$multi_amount(int multi_amount) {
        this.multi_amount = multi_amount;
    }
}
