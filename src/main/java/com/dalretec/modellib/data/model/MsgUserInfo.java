package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.model.live.agroom.GiftDialogUser;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A user as a message carries it: the sender or the receiver of a gift.
 */
public class MsgUserInfo implements Serializable {
    @SerializedName("userid")
    public String userid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    /**
     * 1 male, 2 female.
     */
    @SerializedName("gender")
    public int gender;
    /**
     * Icon tags shown before the name.
     */
    @SerializedName("icons")
    public List<String> icons;

    public static MsgUserInfo from(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        MsgUserInfo info = new MsgUserInfo();
        info.userid = userInfo.realmGet$userid();
        info.nickname = userInfo.realmGet$nickname();
        info.avatar = userInfo.realmGet$avatar();
        info.gender = userInfo.realmGet$gender();
        return info;
    }

    /**
     * A receiver picked in a live room's gift dialog; the name shown there is its role on the seat.
     */
    public static MsgUserInfo fromGiftDialog(GiftDialogUser user) {
        if (user == null) {
            return null;
        }
        MsgUserInfo info = new MsgUserInfo();
        info.userid = user.userId;
        info.nickname = user.roleName;
        info.avatar = user.avatar;
        return info;
    }
}
