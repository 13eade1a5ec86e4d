package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.InitConfig_BeautyRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Beauty filter settings of the init config.
 */
public class InitConfig_Beauty extends RealmObject implements InitConfig_BeautyRealmProxyInterface {
    /**
     * "-1" when the beauty filter is switched off for this user.
     */
    @SerializedName("default_se")
    public String defaultSe;

    public InitConfig_Beauty() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$defaultSe() {
        return defaultSe;
    }

    public void realmSet$defaultSe(String defaultSe) {
        this.defaultSe = defaultSe;
    }
}
