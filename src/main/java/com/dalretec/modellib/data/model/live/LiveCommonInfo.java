package com.dalretec.modellib.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the screens of a live room share about it: its ids, its anchor and the viewer's role.
 * Passed to dialogs as a Serializable.
 */
public class LiveCommonInfo implements Serializable {
    /**
     * Id of this live show.
     */
    @SerializedName("ID")
    public String ID;
    @SerializedName("roomid")
    public String roomId;
    /**
     * Chat room of the show.
     */
    @SerializedName("msgroomid")
    public String msgroomId;
    /**
     * "voice", "host_video", or another kind of video live.
     */
    @SerializedName("live_category")
    public String live_category;
    /**
     * The anchor.
     */
    @SerializedName("userid")
    public String userid;
    @SerializedName("username")
    public String username;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("notice")
    public String notice;
    @SerializedName("playurl")
    public String playurl;
    @SerializedName("pushurl")
    public String pushurl;
    @SerializedName("redpack_goldnum_placeholder")
    public String redpack_goldnum_placeholder;
    @SerializedName("redpack_num_placeholder")
    public String redpack_num_placeholder;
    @SerializedName("redpack_remark_placeholder")
    public String redpack_remark_placeholder;
    /**
     * The viewer's role, one of the LiveRoleEnum values.
     */
    @SerializedName("role")
    public int role;
}
