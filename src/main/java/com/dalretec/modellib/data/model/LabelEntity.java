package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.LabelEntityRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * A label a user can pick for what they like or want to meet; chosen labels are sent back by id.
 */
public class LabelEntity extends RealmObject implements Serializable, LabelEntityRealmProxyInterface {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;

    public LabelEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }
}
