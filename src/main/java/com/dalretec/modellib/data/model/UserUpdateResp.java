package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to a profile update.
 */
public class UserUpdateResp implements Serializable {
    /**
     * Popup to show after the profile was completed, if any.
     */
    @SerializedName("ext_pop")
    public ExtPop ext_pop;
    /**
     * Red packet given for completing the profile, if any.
     */
    @SerializedName("redpacket")
    public Redpacket redpacket;

    public static class ExtPop implements Serializable {
        /**
         * "1" to show the popup.
         */
        @SerializedName("is_open")
        public String is_open;
        @SerializedName("title")
        public String title;
        @SerializedName("img")
        public String img;
        @SerializedName("content")
        public String content;
        @SerializedName("tips")
        public String tips;
        @SerializedName("tips_color")
        public String tips_color;
        /**
         * Seconds before the popup can be closed.
         */
        @SerializedName("time")
        public int time;
    }

    /**
     * A red packet, as a message, an answer or the packet dialog carries it.
     */
    public static class Redpacket implements Serializable {
        @SerializedName("redpacket_id")
        public String redpacketId;
        /**
         * Where the packet was sent, for opening it.
         */
        @SerializedName("scene")
        public String scene;
        /**
         * The sender.
         */
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("description")
        public String description;
        /**
         * Coins got once opened; empty before.
         */
        @SerializedName("money")
        public String money;
        /**
         * Shown when opening gave nothing.
         */
        @SerializedName("content")
        public String content;
        @SerializedName("button")
        public ButtonInfo button;
    }
}
