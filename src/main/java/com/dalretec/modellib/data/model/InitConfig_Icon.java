package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.InitConfig_IconRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * One named icon of the init config; IconsUtil looks icons up by key.
 */
public class InitConfig_Icon extends RealmObject implements InitConfig_IconRealmProxyInterface {
    /**
     * Name the code asks for, such as "wealth_3" or "vip_1_big".
     */
    @SerializedName("key")
    public String key;
    @SerializedName("icon")
    public IconInfo icon;

    public InitConfig_Icon() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$key() {
        return key;
    }

    public void realmSet$key(String key) {
        this.key = key;
    }

    public IconInfo realmGet$icon() {
        return icon;
    }

    public void realmSet$icon(IconInfo icon) {
        this.icon = icon;
    }
}
