package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UserInfo_GuardstatRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Follow, fan and guard counts of a user.
 */
public class UserInfo_Guardstat extends RealmObject implements Serializable, UserInfo_GuardstatRealmProxyInterface {
    @SerializedName("follows")
    public String follows;
    @SerializedName("funs")
    public String funs;
    @SerializedName("guardme")
    public int guardme;

    public UserInfo_Guardstat() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$follows() {
        return follows;
    }

    public void realmSet$follows(String follows) {
        this.follows = follows;
    }

    public String realmGet$funs() {
        return funs;
    }

    public void realmSet$funs(String funs) {
        this.funs = funs;
    }

    public int realmGet$guardme() {
        return guardme;
    }

    public void realmSet$guardme(int guardme) {
        this.guardme = guardme;
    }
}
