package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * A user profile as the server gives it; the logged-in user's own is kept in Realm.
 */
public class UserInfo extends RealmObject implements Serializable, UserInfoRealmProxyInterface {
    @SerializedName("userid")
    public String userid;
    /**
     * The number shown as the user's ID.
     */
    @SerializedName("username")
    public String username;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    /**
     * The large avatar.
     */
    @SerializedName("avatar_l")
    public String avatarL;
    /**
     * Video of the profile, if any.
     */
    @SerializedName("avatar_video")
    public String avatar_video;
    /**
     * Cover of avatar_video.
     */
    @SerializedName("avatar_video_pictures")
    public String avatar_video_pictures;
    /**
     * 1 male, 2 female.
     */
    @SerializedName("gender")
    public int gender;
    @SerializedName("age")
    public int age;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("constellation")
    public String constellation;
    @SerializedName("city")
    public String city;
    @SerializedName("signtext")
    public String signtext;
    @SerializedName("ip_address")
    public String ip_address;
    /**
     * 1 when the profile is complete.
     */
    @SerializedName("setinfo")
    public int setinfo;
    /**
     * 0 none, 1 online, 2 active, 3 in a call, 4 do not disturb.
     */
    @SerializedName("online")
    public int online;
    /**
     * 1 when the current user follows this one.
     */
    @SerializedName("isfollowed")
    public int isfollowed;
    /**
     * 1 when the current user has blocked this one.
     */
    @SerializedName("blocked")
    public int blocked;
    /**
     * VIP level; 0 for none.
     */
    @SerializedName("vip")
    public int vip;
    /**
     * Face verification: 0 none, 1 passed, 2 under review.
     */
    @SerializedName("is_real_verifty")
    public int is_real_verifty;
    /**
     * "1" when the avatar is the user's own upload.
     */
    @SerializedName("is_upload_avatar")
    public String is_upload_avatar;
    /**
     * "1" when the user has ever paid.
     */
    @SerializedName("is_pay")
    public String is_pay;
    /**
     * "0" when greeting this user is not offered.
     */
    @SerializedName("index_say_hello")
    public String index_say_hello;
    /**
     * Video verification: 0 none, 1 passed, 2 under review.
     */
    @SerializedName("video_verified")
    public int videoVerified;
    @SerializedName("video_verify_tip")
    public int videoVerifyTip;
    @SerializedName("video_rate_text")
    public String videoRateText;
    /**
     * The video call rate; a call minute earns videoRate / 10 points.
     */
    @SerializedName("video_rate")
    public int videoRate;
    @SerializedName("audio_rate_text")
    public String audioRateText;
    @SerializedName("chat_rate_text")
    public String chat_rate_text;
    /**
     * The WeChat id.
     */
    @SerializedName("we_chat")
    public String we_chat;
    /**
     * "0" while the WeChat id awaits review.
     */
    @SerializedName("we_chat_status")
    public String we_chat_status;
    @SerializedName("charm")
    public UserInfo_Level charm;
    /**
     * The wealth level.
     */
    @SerializedName("tuhao")
    public UserInfo_Level tuhao;
    @SerializedName("extension")
    public UserInfo_Extension extension;
    @SerializedName("blog")
    public UserInfo_Blog blog;
    @SerializedName("guardian")
    public UserInfo_Guardian guardian;
    @SerializedName("guardstat")
    public UserInfo_Guardstat guardstat;
    @SerializedName("management")
    public UserInfo_Management management;
    @SerializedName("verify")
    public UserVerifyEntity userVerifyEntity;
    @SerializedName("album_photo")
    public UserAlbumInfo album_photo;
    /**
     * Level badges.
     */
    @SerializedName("growing")
    public RealmList<UserInfo_Growing> growing;
    /**
     * Profile lines.
     */
    @SerializedName("profile")
    public RealmList<LabelInfo> profile;
    @SerializedName("user_tags")
    public RealmList<UserTag> user_tags;
    @SerializedName("tags")
    public RealmList<IconInfo> tags;
    @SerializedName("tags_top_right")
    public RealmList<IconInfo> tags_top_right;
    @SerializedName("tags_vips")
    public RealmList<IconInfo> tags_vips;
    /**
     * Tags shown beside the name.
     */
    @SerializedName("tags_name")
    public RealmList<IconInfo> tags_name;
    /**
     * Tags shown on the call screens.
     */
    @SerializedName("call_tags")
    public RealmList<IconInfo> call_tags;

    public UserInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String userid() {
        return userid;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSigntext() {
        return signtext;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public RealmList<IconInfo> getTags_name() {
        return tags_name;
    }

    public String realmGet$userid() {
        return userid;
    }

    public void realmSet$userid(String userid) {
        this.userid = userid;
    }

    public String realmGet$username() {
        return username;
    }

    public void realmSet$username(String username) {
        this.username = username;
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

    public String realmGet$avatarL() {
        return avatarL;
    }

    public void realmSet$avatarL(String avatarL) {
        this.avatarL = avatarL;
    }

    public String realmGet$avatar_video() {
        return avatar_video;
    }

    public void realmSet$avatar_video(String avatar_video) {
        this.avatar_video = avatar_video;
    }

    public String realmGet$avatar_video_pictures() {
        return avatar_video_pictures;
    }

    public void realmSet$avatar_video_pictures(String avatar_video_pictures) {
        this.avatar_video_pictures = avatar_video_pictures;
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

    public String realmGet$birthday() {
        return birthday;
    }

    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    public String realmGet$constellation() {
        return constellation;
    }

    public void realmSet$constellation(String constellation) {
        this.constellation = constellation;
    }

    public String realmGet$city() {
        return city;
    }

    public void realmSet$city(String city) {
        this.city = city;
    }

    public String realmGet$signtext() {
        return signtext;
    }

    public void realmSet$signtext(String signtext) {
        this.signtext = signtext;
    }

    public String realmGet$ip_address() {
        return ip_address;
    }

    public void realmSet$ip_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public int realmGet$setinfo() {
        return setinfo;
    }

    public void realmSet$setinfo(int setinfo) {
        this.setinfo = setinfo;
    }

    public int realmGet$online() {
        return online;
    }

    public void realmSet$online(int online) {
        this.online = online;
    }

    public int realmGet$isfollowed() {
        return isfollowed;
    }

    public void realmSet$isfollowed(int isfollowed) {
        this.isfollowed = isfollowed;
    }

    public int realmGet$blocked() {
        return blocked;
    }

    public void realmSet$blocked(int blocked) {
        this.blocked = blocked;
    }

    public int realmGet$vip() {
        return vip;
    }

    public void realmSet$vip(int vip) {
        this.vip = vip;
    }

    public int realmGet$is_real_verifty() {
        return is_real_verifty;
    }

    public void realmSet$is_real_verifty(int is_real_verifty) {
        this.is_real_verifty = is_real_verifty;
    }

    public String realmGet$is_upload_avatar() {
        return is_upload_avatar;
    }

    public void realmSet$is_upload_avatar(String is_upload_avatar) {
        this.is_upload_avatar = is_upload_avatar;
    }

    public String realmGet$is_pay() {
        return is_pay;
    }

    public void realmSet$is_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String realmGet$index_say_hello() {
        return index_say_hello;
    }

    public void realmSet$index_say_hello(String index_say_hello) {
        this.index_say_hello = index_say_hello;
    }

    public int realmGet$videoVerified() {
        return videoVerified;
    }

    public void realmSet$videoVerified(int videoVerified) {
        this.videoVerified = videoVerified;
    }

    public int realmGet$videoVerifyTip() {
        return videoVerifyTip;
    }

    public void realmSet$videoVerifyTip(int videoVerifyTip) {
        this.videoVerifyTip = videoVerifyTip;
    }

    public int realmGet$videoRate() {
        return videoRate;
    }

    public void realmSet$videoRate(int videoRate) {
        this.videoRate = videoRate;
    }

    public RealmList<IconInfo> realmGet$call_tags() {
        return call_tags;
    }

    public void realmSet$call_tags(RealmList<IconInfo> call_tags) {
        this.call_tags = call_tags;
    }

    public String realmGet$videoRateText() {
        return videoRateText;
    }

    public void realmSet$videoRateText(String videoRateText) {
        this.videoRateText = videoRateText;
    }

    public String realmGet$audioRateText() {
        return audioRateText;
    }

    public void realmSet$audioRateText(String audioRateText) {
        this.audioRateText = audioRateText;
    }

    public String realmGet$chat_rate_text() {
        return chat_rate_text;
    }

    public void realmSet$chat_rate_text(String chat_rate_text) {
        this.chat_rate_text = chat_rate_text;
    }

    public String realmGet$we_chat() {
        return we_chat;
    }

    public void realmSet$we_chat(String we_chat) {
        this.we_chat = we_chat;
    }

    public String realmGet$we_chat_status() {
        return we_chat_status;
    }

    public void realmSet$we_chat_status(String we_chat_status) {
        this.we_chat_status = we_chat_status;
    }

    public UserInfo_Level realmGet$charm() {
        return charm;
    }

    public void realmSet$charm(UserInfo_Level charm) {
        this.charm = charm;
    }

    public UserInfo_Level realmGet$tuhao() {
        return tuhao;
    }

    public void realmSet$tuhao(UserInfo_Level tuhao) {
        this.tuhao = tuhao;
    }

    public UserInfo_Extension realmGet$extension() {
        return extension;
    }

    public void realmSet$extension(UserInfo_Extension extension) {
        this.extension = extension;
    }

    public UserInfo_Blog realmGet$blog() {
        return blog;
    }

    public void realmSet$blog(UserInfo_Blog blog) {
        this.blog = blog;
    }

    public UserInfo_Guardian realmGet$guardian() {
        return guardian;
    }

    public void realmSet$guardian(UserInfo_Guardian guardian) {
        this.guardian = guardian;
    }

    public UserInfo_Guardstat realmGet$guardstat() {
        return guardstat;
    }

    public void realmSet$guardstat(UserInfo_Guardstat guardstat) {
        this.guardstat = guardstat;
    }

    public UserInfo_Management realmGet$management() {
        return management;
    }

    public void realmSet$management(UserInfo_Management management) {
        this.management = management;
    }

    public UserVerifyEntity realmGet$userVerifyEntity() {
        return userVerifyEntity;
    }

    public void realmSet$userVerifyEntity(UserVerifyEntity userVerifyEntity) {
        this.userVerifyEntity = userVerifyEntity;
    }

    public UserAlbumInfo realmGet$album_photo() {
        return album_photo;
    }

    public void realmSet$album_photo(UserAlbumInfo album_photo) {
        this.album_photo = album_photo;
    }

    public RealmList<UserInfo_Growing> realmGet$growing() {
        return growing;
    }

    public void realmSet$growing(RealmList<UserInfo_Growing> growing) {
        this.growing = growing;
    }

    public RealmList<LabelInfo> realmGet$profile() {
        return profile;
    }

    public void realmSet$profile(RealmList<LabelInfo> profile) {
        this.profile = profile;
    }

    public RealmList<UserTag> realmGet$user_tags() {
        return user_tags;
    }

    public void realmSet$user_tags(RealmList<UserTag> user_tags) {
        this.user_tags = user_tags;
    }

    public RealmList<IconInfo> realmGet$tags() {
        return tags;
    }

    public void realmSet$tags(RealmList<IconInfo> tags) {
        this.tags = tags;
    }

    public RealmList<IconInfo> realmGet$tags_top_right() {
        return tags_top_right;
    }

    public void realmSet$tags_top_right(RealmList<IconInfo> tags_top_right) {
        this.tags_top_right = tags_top_right;
    }

    public RealmList<IconInfo> realmGet$tags_vips() {
        return tags_vips;
    }

    public void realmSet$tags_vips(RealmList<IconInfo> tags_vips) {
        this.tags_vips = tags_vips;
    }

    public RealmList<IconInfo> realmGet$tags_name() {
        return tags_name;
    }

    public void realmSet$tags_name(RealmList<IconInfo> tags_name) {
        this.tags_name = tags_name;
    }
}
