/*
 * Realm record holding the addr and shotinterval values read from the JSON keys of the same names.
 * It has no cascadeDelete of its own; InitConfig_Config.cascadeDelete removes it before deleting
 * its owner. A missing shotinterval key leaves the value at 0.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.InitConfig_Config_PronRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class InitConfig_Config_Pron extends RealmObject implements InitConfig_Config_PronRealmProxyInterface {
    @SerializedName("addr")
    public String addr;
    @SerializedName("shotinterval")
    public int shotinterval;

    public InitConfig_Config_Pron() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$addr() {
        return addr;
    }

    @Override
    public int realmGet$shotinterval() {
        return shotinterval;
    }

    @Override
    public void realmSet$addr(String addr) {
        this.addr = addr;
    }

    @Override
    public void realmSet$shotinterval(int shotinterval) {
        this.shotinterval = shotinterval;
    }
}
