package com.dalretec.modellib.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An entry above the recent contacts.
 */
public class RecentHeaderInfo implements Serializable, MultiItemEntity {
    /**
     * 1 for the greeting entry the list adds itself.
     */
    @SerializedName("item_type")
    public int item_type;
    /**
     * Internal tag opened by a click.
     */
    @SerializedName("target")
    public String target;
    /**
     * Name of the entry (e.g. a chat room).
     */
    @SerializedName("title")
    public String title;
    @SerializedName("subtitle_new")
    public String subtitle_new;
    @SerializedName("unread")
    public int unread;
    /**
     * Unread IM messages, counted on the phone.
     */
    public int nimUnread;

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    @Override
    public int getItemType() {
        return item_type;
    }
}
