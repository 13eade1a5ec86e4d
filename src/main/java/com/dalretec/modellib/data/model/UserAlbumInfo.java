package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserAlbumInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * The album of a user.
 */
public class UserAlbumInfo extends RealmObject implements Serializable, UserAlbumInfoRealmProxyInterface {
    @SerializedName("album")
    public RealmList<Plist> album;

    public UserAlbumInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmList<Plist> realmGet$album() {
        return album;
    }

    public void realmSet$album(RealmList<Plist> album) {
        this.album = album;
    }
}
