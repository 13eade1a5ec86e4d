/*
 * Realm record of a uid, a click_time long and an is_shown flag; new instances start with is_shown
 * set to true.
 */
package com.dalretec.modellib.data.model;

import io.realm.RealmObject;
import io.realm.UserFlowerRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class UserFlower extends RealmObject implements Serializable, UserFlowerRealmProxyInterface {
    public String uid;
    public long click_time;
    public boolean is_shown;

    public UserFlower() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$is_shown(true);
    }

    /**
     * Copies all three values from flower through its getters. This is required when flower is
     * managed, because a Realm proxy keeps its data in the database rather than in these fields;
     * writes go through this object's setters for the same reason. A null flower throws
     * NullPointerException.
     */
    protected void copyData(UserFlower flower) {
        realmSet$uid(flower.realmGet$uid());
        realmSet$click_time(flower.realmGet$click_time());
        realmSet$is_shown(flower.realmGet$is_shown());
    }

    @Override
    public long realmGet$click_time() {
        return this.click_time;
    }

    @Override
    public boolean realmGet$is_shown() {
        return this.is_shown;
    }

    @Override
    public String realmGet$uid() {
        return this.uid;
    }

    @Override
    public void realmSet$click_time(long click_time) {
        this.click_time = click_time;
    }

    @Override
    public void realmSet$is_shown(boolean is_shown) {
        this.is_shown = is_shown;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }
}
