package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.LabelInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * One line of a profile: a name and its value.
 */
public class LabelInfo extends RealmObject implements Serializable, LabelInfoRealmProxyInterface {
    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public String value;
    /**
     * "1" when the value can be copied by a tap.
     */
    @SerializedName("copy")
    public String copy;

    public LabelInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public String realmGet$value() {
        return value;
    }

    public void realmSet$value(String value) {
        this.value = value;
    }

    public String realmGet$copy() {
        return copy;
    }

    public void realmSet$copy(String copy) {
        this.copy = copy;
    }
}
