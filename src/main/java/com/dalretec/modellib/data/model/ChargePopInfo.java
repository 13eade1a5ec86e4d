package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The quick charge pop-up shown when gold runs short. Parsed from the whole envelope (see
 * RespClassHelper); when the server is slow it is made up from the cached init config.
 */
public class ChargePopInfo {
    /**
     * HTML text.
     */
    @SerializedName("title")
    public String title;
    /**
     * HTML text.
     */
    @SerializedName("desc")
    public String desc;
    /**
     * The balance line, HTML text.
     */
    @SerializedName("gold_balance")
    public String gold_balance;
    @SerializedName("gold_icon")
    public String gold_icon;
    /**
     * HTML text over the pay modes.
     */
    @SerializedName("pay_title")
    public String pay_title;
    /**
     * Coin packages.
     */
    @SerializedName("goods_list")
    public List<GoodsListBean> goods_list;
    /**
     * Pay modes; a package keeps those named in its pay_modes.
     */
    @SerializedName("pay_list")
    public List<PayListBean> pay_list;
    /**
     * Sent with the pay request as the page to return to.
     */
    @SerializedName("url")
    public String url;
    @SerializedName("ad")
    public ChargeAdEntity.Ad ad;
}
