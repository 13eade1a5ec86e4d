package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserInfo_BlogRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * The posts of a user shown on the profile.
 */
public class UserInfo_Blog extends RealmObject implements Serializable, UserInfo_BlogRealmProxyInterface {
    /**
     * Number of posts, as text.
     */
    @SerializedName("total")
    public String total;
    /**
     * The latest posts.
     */
    @SerializedName("list")
    public RealmList<DynamicModel> dynamicModels;

    public UserInfo_Blog() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$total() {
        return total;
    }

    public void realmSet$total(String total) {
        this.total = total;
    }

    public RealmList<DynamicModel> realmGet$dynamicModels() {
        return dynamicModels;
    }

    public void realmSet$dynamicModels(RealmList<DynamicModel> dynamicModels) {
        this.dynamicModels = dynamicModels;
    }
}
