package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserInfo_ManagementRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * What a room manager has done to a user.
 */
public class UserInfo_Management extends RealmObject implements Serializable, UserInfo_ManagementRealmProxyInterface {
    /**
     * 1 when the user may not act in the room.
     */
    @SerializedName("freeze_action")
    public int freeze_action;
    /**
     * 1 when the user is frozen.
     */
    @SerializedName("freeze_user")
    public int freeze_user;

    public UserInfo_Management() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int realmGet$freeze_action() {
        return freeze_action;
    }

    public void realmSet$freeze_action(int freeze_action) {
        this.freeze_action = freeze_action;
    }

    public int realmGet$freeze_user() {
        return freeze_user;
    }

    public void realmSet$freeze_user(int freeze_user) {
        this.freeze_user = freeze_user;
    }
}
