package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The changing figures of the mine page.
 */
public class UserExtInfo implements Serializable {
    /**
     * HTML text of the coin balance.
     */
    @SerializedName("gold_balance")
    public String gold_balance;
    /**
     * HTML text of the VIP line.
     */
    @SerializedName("is_vip")
    public String is_vip;
    @SerializedName("my_earning")
    public MyEarning myEarning;
    /**
     * 1 to show the dot on the greetings entry.
     */
    @SerializedName("my_say_hello_dot")
    public int my_say_hello_dot;
    /**
     * "1" to show the dot on the task entry.
     */
    @SerializedName("task_center_tip")
    public String taskCenterTip;

    public static class MyEarning implements Serializable {
        /**
         * HTML text of the earnings.
         */
        @SerializedName("shell")
        public String shell;
        /**
         * Earnings boost; contains "暂无" when there is none.
         */
        @SerializedName("speed")
        public String speed;
    }
}
