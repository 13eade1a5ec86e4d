package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.PlistRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * One photo or video of an album.
 */
public class Plist extends RealmObject implements Serializable, PlistRealmProxyInterface {
    @SerializedName("id")
    public String id;
    /**
     * The photo, or the cover of a video.
     */
    @SerializedName("src")
    public String src;
    @SerializedName("avatar")
    public String avatar;
    /**
     * The video, when this entry is one.
     */
    @SerializedName("avatar_video")
    public String avatar_video;
    /**
     * Picture of the tag shown on the photo, if any.
     */
    @SerializedName("is_self")
    public String is_self;

    public Plist() {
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

    public String realmGet$src() {
        return src;
    }

    public void realmSet$src(String src) {
        this.src = src;
    }

    public String realmGet$avatar() {
        return avatar;
    }

    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    public String realmGet$avatar_video() {
        return avatar_video;
    }

    public void realmSet$avatar_video(String avatar_video) {
        this.avatar_video = avatar_video;
    }

    public String realmGet$is_self() {
        return is_self;
    }

    public void realmSet$is_self(String is_self) {
        this.is_self = is_self;
    }
}
