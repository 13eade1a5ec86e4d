/*
 * Realm record of options (userid, msgaccept, msgcharge, callaccept, is_say_hello, junior) read
 * from JSON, keyed by a long _id primary key. _id carries no @SerializedName, so Gson maps it by
 * its field name. Each accessor pair follows the Realm proxy pattern, so managed instances must be
 * read through realmGet$.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SystemSettingsRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class SystemSettings extends RealmObject implements SystemSettingsRealmProxyInterface {
    @PrimaryKey
    @Expose
    public long _id;
    @SerializedName("userid")
    public String userid;
    @SerializedName("msgaccept")
    public int msgaccept;
    @SerializedName("msgcharge")
    public int msgcharge;
    @SerializedName("callaccept")
    public int callaccept;
    @SerializedName("is_say_hello")
    public String is_say_hello;
    @SerializedName("junior")
    public int junior;

    public SystemSettings() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Every new instance gets primary key 1, so storing a second one targets the same row.
        // insertOrUpdate or copyToRealmOrUpdate replaces the stored settings, while copyToRealm
        // fails with a duplicate primary key unless _id is changed first.
        realmSet$_id(1);
    }

    @Override
    public long realmGet$_id() {
        return _id;
    }

    @Override
    public int realmGet$callaccept() {
        return callaccept;
    }

    @Override
    public String realmGet$is_say_hello() {
        return is_say_hello;
    }

    @Override
    public int realmGet$junior() {
        return junior;
    }

    @Override
    public int realmGet$msgaccept() {
        return msgaccept;
    }

    @Override
    public int realmGet$msgcharge() {
        return msgcharge;
    }

    @Override
    public String realmGet$userid() {
        return userid;
    }

    @Override
    public void realmSet$callaccept(int callaccept) {
        this.callaccept = callaccept;
    }

    @Override
    public void realmSet$is_say_hello(String is_say_hello) {
        this.is_say_hello = is_say_hello;
    }

    @Override
    public void realmSet$junior(int junior) {
        this.junior = junior;
    }

    @Override
    public void realmSet$msgaccept(int msgaccept) {
        this.msgaccept = msgaccept;
    }

    @Override
    public void realmSet$msgcharge(int msgcharge) {
        this.msgcharge = msgcharge;
    }

    @Override
    public void realmSet$userid(String userid) {
        this.userid = userid;
    }

    @Override // io.realm.SystemSettingsRealmProxyInterface
    public void realmSet$_id(long id) {
        this._id = id;
    }
}
