package com.dalretec.modellib.data.model.dynamic;

import com.dalretec.modellib.data.model.UserInfo_Level;
import com.google.gson.annotations.SerializedName;

import io.realm.BlogCommentInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * A comment on a blog post, with its author. When it answers another comment, the replyto_ fields
 * name that comment's author and text; they are empty otherwise. Kept in Realm inside the cached
 * posts.
 */
public class BlogCommentInfo extends RealmObject implements Serializable, BlogCommentInfoRealmProxyInterface {
    @SerializedName("userid")
    public String userid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    /**
     * 1 is male.
     */
    @SerializedName("gender")
    public int gender;
    /**
     * Shown as text.
     */
    @SerializedName("age")
    public String age;
    @SerializedName("vip")
    public int vip;
    @SerializedName("tuhao")
    public UserInfo_Level tuhao;
    @SerializedName("charm")
    public UserInfo_Level charm;
    @SerializedName("content")
    public String content;
    /**
     * When the comment was written, as display text.
     */
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("replyto_userid")
    public String replyto_userid;
    @SerializedName("replyto_nickname")
    public String replyto_nickname;
    @SerializedName("replyto_content")
    public String replyto_content;

    public BlogCommentInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$userid() {
        return userid;
    }

    public void realmSet$userid(String userid) {
        this.userid = userid;
    }

    public String realmGet$nickname() {
        return nickname;
    }

    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    public String realmGet$avatar() {
        return avatar;
    }

    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    public int realmGet$gender() {
        return gender;
    }

    public void realmSet$gender(int gender) {
        this.gender = gender;
    }

    public String realmGet$age() {
        return age;
    }

    public void realmSet$age(String age) {
        this.age = age;
    }

    public int realmGet$vip() {
        return vip;
    }

    public void realmSet$vip(int vip) {
        this.vip = vip;
    }

    public UserInfo_Level realmGet$tuhao() {
        return tuhao;
    }

    public void realmSet$tuhao(UserInfo_Level tuhao) {
        this.tuhao = tuhao;
    }

    public UserInfo_Level realmGet$charm() {
        return charm;
    }

    public void realmSet$charm(UserInfo_Level charm) {
        this.charm = charm;
    }

    public String realmGet$content() {
        return content;
    }

    public void realmSet$content(String content) {
        this.content = content;
    }

    public String realmGet$dateline() {
        return dateline;
    }

    public void realmSet$dateline(String dateline) {
        this.dateline = dateline;
    }

    public String realmGet$replyto_userid() {
        return replyto_userid;
    }

    public void realmSet$replyto_userid(String replyto_userid) {
        this.replyto_userid = replyto_userid;
    }

    public String realmGet$replyto_nickname() {
        return replyto_nickname;
    }

    public void realmSet$replyto_nickname(String replyto_nickname) {
        this.replyto_nickname = replyto_nickname;
    }

    public String realmGet$replyto_content() {
        return replyto_content;
    }

    public void realmSet$replyto_content(String replyto_content) {
        this.replyto_content = replyto_content;
    }
}
