package com.dalretec.modellib.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A room of the live list.
 */
public class LiveListInfo {
    @SerializedName("roomname")
    public String roomname;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("cover")
    public String cover;
    /**
     * Users in the room.
     */
    @SerializedName("usernum")
    public String usernum;
    /**
     * "voice", "host_video", or another kind of video live.
     */
    @SerializedName("live_category")
    public String live_category;
    /**
     * Icon keys shown as labels, looked up in IconsUtil.
     */
    @SerializedName("right_icons")
    public List<String> right_icons;
    /**
     * Users on the seats.
     */
    @SerializedName("con_list")
    public List<LiveListHostInfo> con_list;
}
