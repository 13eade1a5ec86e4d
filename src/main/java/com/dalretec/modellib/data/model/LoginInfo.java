package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.LoginInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * The session of the logged-in account, kept in Realm.
 */
public class LoginInfo extends RealmObject implements Serializable, LoginInfoRealmProxyInterface {
    @SerializedName("userid")
    public String userid;
    /**
     * Sent as the TOKEN header of every request.
     */
    @SerializedName("token")
    public String token;
    /**
     * Used to log in again when the token has expired.
     */
    @SerializedName("password")
    public String password;
    @SerializedName("ftoken")
    public String ftoken;
    /**
     * Token of the IM account.
     */
    @SerializedName("imtoken")
    public String imtoken;
    @SerializedName("mobile")
    public String mobile;
    /**
     * 1 when the profile is complete; 0 leads to the complete-info screen.
     */
    @SerializedName("setinfo")
    public int setinfo;

    public LoginInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$userid() {
        return userid;
    }

    public void realmSet$userid(String userid) {
        this.userid = userid;
    }

    public String realmGet$token() {
        return token;
    }

    public void realmSet$token(String token) {
        this.token = token;
    }

    public String realmGet$password() {
        return password;
    }

    public void realmSet$password(String password) {
        this.password = password;
    }

    public String realmGet$ftoken() {
        return ftoken;
    }

    public void realmSet$ftoken(String ftoken) {
        this.ftoken = ftoken;
    }

    public String realmGet$imtoken() {
        return imtoken;
    }

    public void realmSet$imtoken(String imtoken) {
        this.imtoken = imtoken;
    }

    public String realmGet$mobile() {
        return mobile;
    }

    public void realmSet$mobile(String mobile) {
        this.mobile = mobile;
    }

    public int realmGet$setinfo() {
        return setinfo;
    }

    public void realmSet$setinfo(int setinfo) {
        this.setinfo = setinfo;
    }
}
