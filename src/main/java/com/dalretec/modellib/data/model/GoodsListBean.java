package com.dalretec.modellib.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import io.realm.GoodsListBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A coin package of the quick charge pop-up, also kept with the init config.
 */
public class GoodsListBean extends RealmObject implements MultiItemEntity, GoodsListBeanRealmProxyInterface {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    /**
     * Tip beside the title; hidden when empty.
     */
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("price_text")
    public String price_text;
    @SerializedName("icon")
    public String icon;
    /**
     * "1" marks the package chosen when the list opens.
     */
    @SerializedName("is_selected")
    public String isSelected;
    /**
     * Pay modes this package allows, as one text holding each allowed pay_mode.
     */
    @SerializedName("pay_modes")
    public String pay_modes;
    /**
     * 0: a package to buy; 1: the row that opens the charge page.
     */
    @SerializedName("item_type")
    public int itemType;

    public GoodsListBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public int getItemType() {
        return realmGet$itemType();
    }

    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public String realmGet$subtitle() {
        return subtitle;
    }

    public void realmSet$subtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String realmGet$price_text() {
        return price_text;
    }

    public void realmSet$price_text(String price_text) {
        this.price_text = price_text;
    }

    public String realmGet$icon() {
        return icon;
    }

    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    public String realmGet$isSelected() {
        return isSelected;
    }

    public void realmSet$isSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String realmGet$pay_modes() {
        return pay_modes;
    }

    public void realmSet$pay_modes(String pay_modes) {
        this.pay_modes = pay_modes;
    }

    public int realmGet$itemType() {
        return itemType;
    }

    public void realmSet$itemType(int itemType) {
        this.itemType = itemType;
    }
}
