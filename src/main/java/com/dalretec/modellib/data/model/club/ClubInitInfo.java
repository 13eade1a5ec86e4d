package com.dalretec.modellib.data.model.club;

import com.google.gson.annotations.SerializedName;

/**
 * What a club room needs when it opens: its NIM team id, its kind and the hint texts of its input
 * and red packet forms.
 */
public class ClubInitInfo {
    /**
     * The club's NIM team id.
     */
    @SerializedName("roomid")
    public String roomId;
    /**
     * "1" for a public club room.
     */
    @SerializedName("club_type")
    public String club_type;
    /**
     * "1" when applications are waiting for the owner.
     */
    @SerializedName("new_audit")
    public String new_audit;
    /**
     * Tip shown as the first message of the room.
     */
    @SerializedName("chat_tips")
    public String chatTips;
    @SerializedName("chat_placeholder")
    public String chat_placeholder;
    /**
     * Input hint in barrage mode.
     */
    @SerializedName("chat_screen")
    public String chat_screen;
    @SerializedName("chat_top")
    public String chat_top;
    @SerializedName("redpack_goldnum_placeholder")
    public String redpack_goldnum_placeholder;
    @SerializedName("redpack_num_placeholder")
    public String redpack_num_placeholder;
    @SerializedName("redpack_remark_placeholder")
    public String redpack_remark_placeholder;
    @SerializedName("redpack_num_double")
    public String redpack_num_double;
    @SerializedName("redpack_num_describe")
    public String redpack_num_describe;
    @SerializedName("redpack_num_default_describe")
    public String redPackNumDefDescribe;
}
