package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.FeeRateRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * One price a user can set for a text, voice or video chat with them.
 */
public class FeeRate extends RealmObject implements FeeRateRealmProxyInterface {
    /**
     * Id of the rate, sent back to choose it.
     */
    @SerializedName("cid")
    public String cid;
    /**
     * The rate as display text.
     */
    @SerializedName("name")
    public String name;
    /**
     * Who may choose it (a level), as display text.
     */
    @SerializedName("desc")
    public String desc;
    /**
     * 0: not choosable (no check box), 1: choosable, 2: the current rate.
     */
    @SerializedName("selected")
    public int selected;

    public FeeRate() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$cid() {
        return cid;
    }

    public void realmSet$cid(String cid) {
        this.cid = cid;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public String realmGet$desc() {
        return desc;
    }

    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    public int realmGet$selected() {
        return selected;
    }

    public void realmSet$selected(int selected) {
        this.selected = selected;
    }
}
