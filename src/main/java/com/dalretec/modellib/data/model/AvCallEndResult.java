package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Summary shown when a call ends. Parsed from the whole response envelope (see RespClassHelper),
 * so its fields sit next to code and msg. Earnings are for the side that earns; recommends are
 * other users offered to the caller.
 */
public class AvCallEndResult {
    @SerializedName("status")
    public String status;
    @SerializedName("earnings")
    public AvEndEarnings earnings;
    @SerializedName("right_explain_target")
    public String right_explain_target;
    @SerializedName("extend_info")
    public ExtendInfo extend_info;
    @SerializedName("recommends")
    public List<AvEndRecommend> recommends;
    @SerializedName("popup_content")
    public PopupContent popup_content;

    /**
     * Two HTML lines under the earnings; the second one links to describe_two_target.
     */
    public static class ExtendInfo {
        @SerializedName("describe")
        public String describe;
        @SerializedName("describe_two")
        public String describe_two;
        @SerializedName("describe_two_target")
        public String describe_two_target;
    }

    public static class PopupContent {
        @SerializedName("title")
        public String title;
        @SerializedName("describe")
        public String describe;
    }
}
