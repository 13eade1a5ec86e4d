package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.MyAccountRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * The coin account of the logged-in user, kept in Realm.
 */
public class MyAccount extends RealmObject implements Serializable, MyAccountRealmProxyInterface {
    /**
     * Coin balance.
     */
    @SerializedName("gold")
    public int gold;
    /**
     * Text about the user's charge coupons.
     */
    @SerializedName("coupon_text")
    public String coupon_text;
    /**
     * Internal tag of the coupon line.
     */
    @SerializedName("target")
    public String target;

    public MyAccount() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int realmGet$gold() {
        return gold;
    }

    public void realmSet$gold(int gold) {
        this.gold = gold;
    }

    public String realmGet$coupon_text() {
        return coupon_text;
    }

    public void realmSet$coupon_text(String coupon_text) {
        this.coupon_text = coupon_text;
    }

    public String realmGet$target() {
        return target;
    }

    public void realmSet$target(String target) {
        this.target = target;
    }
}
