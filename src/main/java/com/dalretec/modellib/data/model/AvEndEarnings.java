package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The four earnings cells of the call-end page. Each cell is a number and its caption, both HTML
 * text; only shell_profit carries a reward line.
 */
public class AvEndEarnings {
    @SerializedName("received_gift")
    public Item received_gift;
    @SerializedName("shell_profit")
    public Item shell_profit;
    @SerializedName("get_charm")
    public Item get_charm;
    @SerializedName("talk_time")
    public Item talk_time;

    public static class Item {
        @SerializedName("number")
        public String number;
        @SerializedName("text")
        public String text;
        @SerializedName("reward_text")
        public String reward_text;
    }
}
