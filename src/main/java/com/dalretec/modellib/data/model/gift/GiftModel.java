package com.dalretec.modellib.data.model.gift;

import com.dalretec.modellib.data.model.ChatShellInfo;

import java.io.Serializable;

/**
 * A gift to animate on screen, built from a gift message.
 */
public class GiftModel implements Serializable {
    public String id;
    public String name;
    public String image;
    public String sendUserId;
    public String sendUserName;
    public String sendUserPic;
    public String receiveUserName;
    /**
     * Number of gifts sent at once.
     */
    public int giftCount;
    /**
     * Position of this send in a combo, from 1.
     */
    public int multi_amount;
    /**
     * Combo count the number animation starts from.
     */
    public int startCombo;
    /**
     * Set when the combo view was cut off.
     */
    public boolean breakCombo;
    /**
     * Receivers of the gift as a JSON list.
     */
    public String forward;
    /**
     * Time the gift arrived, in milliseconds.
     */
    public long receiveTime;
    public String animType;
    public String special_zip;
    public String special_zip_md5;
    public String frame_zip;
    public String frame_zip_md5;
    public String frame_num;
    public GiftReward reward;
    public ChatShellInfo shellInfo;
}
