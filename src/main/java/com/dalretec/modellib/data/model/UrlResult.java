package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.UrlResultRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Answer of the domain socket.
 */
public class UrlResult extends RealmObject implements Serializable, UrlResultRealmProxyInterface {
    /**
     * Host the API calls go to.
     */
    @SerializedName("dm")
    public String dm;

    public UrlResult() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$dm() {
        return dm;
    }

    public void realmSet$dm(String dm) {
        this.dm = dm;
    }
}
