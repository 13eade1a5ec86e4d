package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.FriendRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A user of the home lists, of "who looked at me" and of the club invite list. Kept in Realm with
 * the list it came in, and handed to the profile page through the in-memory Realm.
 */
public class Friend extends RealmObject implements FriendRealmProxyInterface {
    @SerializedName("userid")
    public String userid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    /**
     * Video of the profile; when set, a click opens the video page.
     */
    @SerializedName("avatar_video")
    public String avatar_video;
    /**
     * 1 is male.
     */
    @SerializedName("gender")
    public int gender;
    @SerializedName("age")
    public int age;
    @SerializedName("signtext")
    public String signtext;
    @SerializedName("city")
    public String city;
    /**
     * City and online state, for the grid list.
     */
    @SerializedName("city_online")
    public String city_online;
    /**
     * Video call price, as display text.
     */
    @SerializedName("video_rate_text")
    public String videoRateText;
    /**
     * The live show the user is in now; null when not live.
     */
    @SerializedName("live")
    public String live;
    /**
     * "0" until the user has been greeted from the home list, then "1".
     */
    @SerializedName("index_say_hello")
    public String index_say_hello;
    /**
     * Internal tag opened by a click instead of the profile.
     */
    @SerializedName("new_target")
    public String new_target;
    /**
     * Level text shown when levels are on.
     */
    @SerializedName("extend_attr")
    public String extend_attr;
    /**
     * When the user looked at me, as display text.
     */
    @SerializedName("update_time")
    public String update_time;
    /**
     * Wealth level.
     */
    @SerializedName("tuhao")
    public UserInfo_Level tuhao;
    /**
     * Charm level.
     */
    @SerializedName("charm")
    public UserInfo_Level charm;
    @SerializedName("tags")
    public RealmList<IconInfo> tags;
    /**
     * Tags shown beside the name.
     */
    @SerializedName("tags_name")
    public RealmList<IconInfo> tags_name;
    @SerializedName("tags_top_right")
    public RealmList<IconInfo> tags_top_right;
    @SerializedName("user_tags")
    public RealmList<UserTag> user_tags;

    public Friend() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setUserid(String userid) {
        realmSet$userid(userid);
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public void setSigntext(String signtext) {
        realmSet$signtext(signtext);
    }

    public void setAge(int age) {
        realmSet$age(age);
    }

    public void setGender(int gender) {
        realmSet$gender(gender);
    }

    public void setTags_name(RealmList<IconInfo> tags_name) {
        realmSet$tags_name(tags_name);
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

    public String realmGet$avatar_video() {
        return avatar_video;
    }

    public void realmSet$avatar_video(String avatar_video) {
        this.avatar_video = avatar_video;
    }

    public int realmGet$gender() {
        return gender;
    }

    public void realmSet$gender(int gender) {
        this.gender = gender;
    }

    public int realmGet$age() {
        return age;
    }

    public void realmSet$age(int age) {
        this.age = age;
    }

    public String realmGet$signtext() {
        return signtext;
    }

    public void realmSet$signtext(String signtext) {
        this.signtext = signtext;
    }

    public String realmGet$city() {
        return city;
    }

    public void realmSet$city(String city) {
        this.city = city;
    }

    public String realmGet$city_online() {
        return city_online;
    }

    public void realmSet$city_online(String city_online) {
        this.city_online = city_online;
    }

    public String realmGet$videoRateText() {
        return videoRateText;
    }

    public void realmSet$videoRateText(String videoRateText) {
        this.videoRateText = videoRateText;
    }

    public String realmGet$live() {
        return live;
    }

    public void realmSet$live(String live) {
        this.live = live;
    }

    public String realmGet$index_say_hello() {
        return index_say_hello;
    }

    public void realmSet$index_say_hello(String index_say_hello) {
        this.index_say_hello = index_say_hello;
    }

    public String realmGet$new_target() {
        return new_target;
    }

    public void realmSet$new_target(String new_target) {
        this.new_target = new_target;
    }

    public String realmGet$extend_attr() {
        return extend_attr;
    }

    public void realmSet$extend_attr(String extend_attr) {
        this.extend_attr = extend_attr;
    }

    public String realmGet$update_time() {
        return update_time;
    }

    public void realmSet$update_time(String update_time) {
        this.update_time = update_time;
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

    public RealmList<IconInfo> realmGet$tags_name() {
        return tags_name;
    }

    public void realmSet$tags_name(RealmList<IconInfo> tags_name) {
        this.tags_name = tags_name;
    }

    public RealmList<IconInfo> realmGet$tags_top_right() {
        return tags_top_right;
    }

    public void realmSet$tags_top_right(RealmList<IconInfo> tags_top_right) {
        this.tags_top_right = tags_top_right;
    }

    public RealmList<UserTag> realmGet$user_tags() {
        return user_tags;
    }

    public void realmSet$user_tags(RealmList<UserTag> user_tags) {
        this.user_tags = user_tags;
    }
}
