package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserInfo_ExtensionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Extra profile details of a user.
 */
public class UserInfo_Extension extends RealmObject implements Serializable, UserInfo_ExtensionRealmProxyInterface {
    @SerializedName("height")
    public String height;
    @SerializedName("weight")
    public String weight;
    @SerializedName("profession")
    public String profession;
    /**
     * What the user wants to meet.
     */
    @SerializedName("expects")
    public RealmList<LabelEntity> expects;
    @SerializedName("hobby")
    public RealmList<LabelEntity> hobby;

    public UserInfo_Extension() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$height() {
        return height;
    }

    public void realmSet$height(String height) {
        this.height = height;
    }

    public String realmGet$weight() {
        return weight;
    }

    public void realmSet$weight(String weight) {
        this.weight = weight;
    }

    public String realmGet$profession() {
        return profession;
    }

    public void realmSet$profession(String profession) {
        this.profession = profession;
    }

    public RealmList<LabelEntity> realmGet$expects() {
        return expects;
    }

    public void realmSet$expects(RealmList<LabelEntity> expects) {
        this.expects = expects;
    }

    public RealmList<LabelEntity> realmGet$hobby() {
        return hobby;
    }

    public void realmSet$hobby(RealmList<LabelEntity> hobby) {
        this.hobby = hobby;
    }
}
