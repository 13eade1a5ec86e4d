package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The VIP shop page.
 */
public class VipBuyNoInfo implements Serializable {
    @SerializedName("userinfo")
    public UserinfoBean userinfo;
    @SerializedName("tab_list")
    public List<ListVipBean> tab_list;

    /**
     * The current user as the VIP page shows it.
     */
    public static class UserinfoBean implements Serializable {
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("nickname")
        public String nickname;
        /**
         * "1" for a VIP.
         */
        @SerializedName("is_vip")
        public String is_vip;
        @SerializedName("vip_icon")
        public VipIconBean vip_icon;
        @SerializedName("sub_title")
        public String sub_title;
    }

    public static class VipIconBean implements Serializable {
        @SerializedName("image")
        private String image;
        @SerializedName("w")
        private int w;
        @SerializedName("h")
        private int h;

        public String getImage() {
            return image;
        }

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }
    }
}
