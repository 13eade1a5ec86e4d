package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.model.gift.Gift;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * What a call needs before and while it runs, as the join and session answers give it. Passed to
 * the call screens as a Serializable.
 */
public class JoinInfo implements Serializable {
    /**
     * Gold charged per started minute.
     */
    @SerializedName("fee_rate")
    public int feeRate;
    /**
     * HTML text telling the price (or the income) of the call.
     */
    @SerializedName("fee_rate_text")
    public String fee_rate_text;
    /**
     * Tips shown one after another while the call rings.
     */
    @SerializedName("tips")
    public List<String> tips;
    /**
     * Video of the other side played while it rings.
     */
    @SerializedName("avatar_video")
    public String avatar_video;
    /**
     * "2.0" places the call on the newer engine.
     */
    @SerializedName("audio_edition")
    public String audio_edition;
    @SerializedName("guardian")
    public Guardian guardian;
    /**
     * Gifts the other side wishes for.
     */
    @SerializedName("topgifts")
    public List<Gift> topgifts;
}
