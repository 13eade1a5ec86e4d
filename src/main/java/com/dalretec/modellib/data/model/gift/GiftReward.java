package com.dalretec.modellib.data.model.gift;

import com.google.gson.annotations.SerializedName;

import io.realm.GiftRewardRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * A prize won by sending a gift.
 */
public class GiftReward extends RealmObject implements Serializable, GiftRewardRealmProxyInterface {
    /**
     * The gift whose send won the prize.
     */
    @SerializedName("giftid")
    public String giftid;
    /**
     * Coins won; added to the balance.
     */
    @SerializedName("gold")
    public int gold;
    /**
     * Background picture of the prize label.
     */
    @SerializedName("new_img")
    public String new_img;
    /**
     * "normal" for the small label, anything else for the large one.
     */
    @SerializedName("style")
    public String style;
    @SerializedName("sign")
    public String sign;
    /**
     * With sign, identifies one prize.
     */
    @SerializedName("winning")
    public String winning;

    public GiftReward() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$giftid() {
        return giftid;
    }

    public void realmSet$giftid(String giftid) {
        this.giftid = giftid;
    }

    public int realmGet$gold() {
        return gold;
    }

    public void realmSet$gold(int gold) {
        this.gold = gold;
    }

    public String realmGet$new_img() {
        return new_img;
    }

    public void realmSet$new_img(String new_img) {
        this.new_img = new_img;
    }

    public String realmGet$style() {
        return style;
    }

    public void realmSet$style(String style) {
        this.style = style;
    }

    public String realmGet$sign() {
        return sign;
    }

    public void realmSet$sign(String sign) {
        this.sign = sign;
    }

    public String realmGet$winning() {
        return winning;
    }

    public void realmSet$winning(String winning) {
        this.winning = winning;
    }
}
