package com.dalretec.modellib.data.model.dynamic;

import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.UserInfo_Level;
import com.google.gson.annotations.SerializedName;

import io.realm.DynamicModelRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * A blog post with its author, pictures or video, counts and latest comments. Kept in Realm as
 * part of the cached first page of the post list and of user profiles.
 */
public class DynamicModel extends RealmObject implements Serializable, DynamicModelRealmProxyInterface {
    @SerializedName("blogid")
    public String blogid;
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
    @SerializedName("city")
    public String city;
    @SerializedName("vip")
    public int vip;
    @SerializedName("tuhao")
    public UserInfo_Level tuhao;
    @SerializedName("charm")
    public UserInfo_Level charm;
    @SerializedName("tags")
    public RealmList<IconInfo> tags;
    @SerializedName("description")
    public String description;
    /**
     * When the post was made, as display text.
     */
    @SerializedName("lasttime")
    public String lasttime;
    /**
     * Set for a video post, which has no pictures of its own.
     */
    @SerializedName("video_url")
    public String video_url;
    /**
     * Pictures as shown in the list.
     */
    @SerializedName("picturelist")
    public RealmList<String> picturelist;
    /**
     * The full-size pictures opened by the preview.
     */
    @SerializedName("master_map")
    public RealmList<String> master_map;
    /**
     * How many pictures, as display text.
     */
    @SerializedName("pictures")
    public String pictures;
    /**
     * 1 while locked for the viewer, 0 when never locked, anything else once unlocked.
     */
    @SerializedName("locked")
    public int locked;
    @SerializedName("praises")
    public int praises;
    /**
     * 1 when the viewer has liked the post.
     */
    @SerializedName("praised")
    public int praised;
    /**
     * Comment count, as display text.
     */
    @SerializedName("comments")
    public String comments;
    /**
     * Flower count, as display text.
     */
    @SerializedName("flowers")
    public String flowers;
    @SerializedName("views")
    public int views;
    @SerializedName("shares")
    public int shares;
    /**
     * 1 when the viewer follows the author.
     */
    @SerializedName("isfollowed")
    public int isfollowed;
    /**
     * The latest comments.
     */
    @SerializedName("blog_comment")
    public RealmList<BlogCommentInfo> blog_comment;
    /**
     * Marks the "new post" tile a profile shows first; not sent by the server.
     */
    public boolean isAdd;
    /**
     * Set once the description has been shown folded; not sent by the server.
     */
    public boolean isMoreOpen;

    public DynamicModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$blogid() {
        return blogid;
    }

    public void realmSet$blogid(String blogid) {
        this.blogid = blogid;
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

    public String realmGet$city() {
        return city;
    }

    public void realmSet$city(String city) {
        this.city = city;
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

    public RealmList<IconInfo> realmGet$tags() {
        return tags;
    }

    public void realmSet$tags(RealmList<IconInfo> tags) {
        this.tags = tags;
    }

    public String realmGet$description() {
        return description;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    public String realmGet$lasttime() {
        return lasttime;
    }

    public void realmSet$lasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String realmGet$video_url() {
        return video_url;
    }

    public void realmSet$video_url(String video_url) {
        this.video_url = video_url;
    }

    public RealmList<String> realmGet$picturelist() {
        return picturelist;
    }

    public void realmSet$picturelist(RealmList<String> picturelist) {
        this.picturelist = picturelist;
    }

    public RealmList<String> realmGet$master_map() {
        return master_map;
    }

    public void realmSet$master_map(RealmList<String> master_map) {
        this.master_map = master_map;
    }

    public String realmGet$pictures() {
        return pictures;
    }

    public void realmSet$pictures(String pictures) {
        this.pictures = pictures;
    }

    public int realmGet$locked() {
        return locked;
    }

    public void realmSet$locked(int locked) {
        this.locked = locked;
    }

    public int realmGet$praises() {
        return praises;
    }

    public void realmSet$praises(int praises) {
        this.praises = praises;
    }

    public int realmGet$praised() {
        return praised;
    }

    public void realmSet$praised(int praised) {
        this.praised = praised;
    }

    public String realmGet$comments() {
        return comments;
    }

    public void realmSet$comments(String comments) {
        this.comments = comments;
    }

    public String realmGet$flowers() {
        return flowers;
    }

    public void realmSet$flowers(String flowers) {
        this.flowers = flowers;
    }

    public int realmGet$views() {
        return views;
    }

    public void realmSet$views(int views) {
        this.views = views;
    }

    public int realmGet$shares() {
        return shares;
    }

    public void realmSet$shares(int shares) {
        this.shares = shares;
    }

    public int realmGet$isfollowed() {
        return isfollowed;
    }

    public void realmSet$isfollowed(int isfollowed) {
        this.isfollowed = isfollowed;
    }

    public RealmList<BlogCommentInfo> realmGet$blog_comment() {
        return blog_comment;
    }

    public void realmSet$blog_comment(RealmList<BlogCommentInfo> blog_comment) {
        this.blog_comment = blog_comment;
    }

    public boolean realmGet$isAdd() {
        return isAdd;
    }

    public void realmSet$isAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean realmGet$isMoreOpen() {
        return isMoreOpen;
    }

    public void realmSet$isMoreOpen(boolean isMoreOpen) {
        this.isMoreOpen = isMoreOpen;
    }

    // Short accessors, as the post view reads and updates the post.

    public String blogid() {
        return realmGet$blogid();
    }

    public String userid() {
        return realmGet$userid();
    }

    public String nickname() {
        return realmGet$nickname();
    }

    public String avatar() {
        return realmGet$avatar();
    }

    public int gender() {
        return realmGet$gender();
    }

    public String age() {
        return realmGet$age();
    }

    public int vip() {
        return realmGet$vip();
    }

    public UserInfo_Level tuhao() {
        return realmGet$tuhao();
    }

    public UserInfo_Level charm() {
        return realmGet$charm();
    }

    public RealmList<IconInfo> tags() {
        return realmGet$tags();
    }

    public String description() {
        return realmGet$description();
    }

    public String lasttime() {
        return realmGet$lasttime();
    }

    public String video_url() {
        return realmGet$video_url();
    }

    public RealmList<String> picturelist() {
        return realmGet$picturelist();
    }

    public RealmList<String> master_map() {
        return realmGet$master_map();
    }

    public int praises() {
        return realmGet$praises();
    }

    public int praised() {
        return realmGet$praised();
    }

    public String comments() {
        return realmGet$comments();
    }

    public String flowers() {
        return realmGet$flowers();
    }

    public void picturelist(RealmList<String> picturelist) {
        realmSet$picturelist(picturelist);
    }

    public void praises(int praises) {
        realmSet$praises(praises);
    }

    public void praised(int praised) {
        realmSet$praised(praised);
    }

    public void flowers(String flowers) {
        realmSet$flowers(flowers);
    }
}
