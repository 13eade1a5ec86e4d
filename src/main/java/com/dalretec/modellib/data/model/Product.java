/*
 * Realm record of product text fields (title, colours, description, price, currency and ids). It
 * is filled either by Gson from the JSON keys in the @SerializedName annotations or by copying an
 * InitConfig_Product through from. Every value is a String, including price, so no arithmetic
 * happens here. The realmGet$/realmSet$ pairs follow the Realm proxy pattern: plain fields on an
 * unmanaged instance, database access on a managed one.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.ProductRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class Product extends RealmObject implements Serializable, ProductRealmProxyInterface {
    @SerializedName("id")
    public String id;
    @SerializedName("icon")
    public String icon;
    @SerializedName("appstore_buyid")
    public String appstoreBuyid;
    @SerializedName("pay_modes")
    public String payModes;
    @SerializedName("title")
    public String title;
    @SerializedName("title_color")
    public String titleColor;
    @SerializedName("subtitle")
    public String subtitle;
    @SerializedName("subtitle_color")
    public String subtitleColor;
    @SerializedName("description")
    public String description;
    @SerializedName("price")
    public String price;
    @SerializedName("price_text")
    public String priceText;
    @SerializedName("currency")
    public String currency;
    @SerializedName("cou_id")
    public String cou_id;
    @SerializedName("target")
    public String target;
    @SerializedName("usable")
    public String usable;

    /**
     * No-argument constructor used by Realm and Gson. It only injects the object context for a
     * managed proxy and leaves every field null.
     */
    public Product() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Fills twelve of the fifteen fields; cou_id, target and usable stay null. An object created
     * with new is unmanaged, so these setters just assign the fields, and nothing is written to
     * Realm until the caller copies the object in.
     */
    public Product(String id, String icon, String appstoreBuyid, String payModes, String title,
                   String titleColor, String subtitle, String subtitleColor, String description,
                   String price, String priceText, String currency) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$icon(icon);
        realmSet$appstoreBuyid(appstoreBuyid);
        realmSet$payModes(payModes);
        realmSet$title(title);
        realmSet$titleColor(titleColor);
        realmSet$subtitle(subtitle);
        realmSet$subtitleColor(subtitleColor);
        realmSet$description(description);
        realmSet$price(price);
        realmSet$priceText(priceText);
        realmSet$currency(currency);
    }


    /**
     * Copies an InitConfig_Product field by field, except that the new title is title followed
     * directly by subtitle. For example, title "VIP" and subtitle " 30 days" give "VIP 30 days". A
     * null part is formatted as the text null, so title "VIP" with a null subtitle gives
     * "VIPnull". The subtitle is still passed on separately, so it appears in both title and
     * subtitle. The returned Product is unmanaged, and cou_id, target and usable are left null.
     */
    public static Product from(InitConfig_Product p) {
        return new Product(p.realmGet$id(),
                p.realmGet$icon(),
                p.realmGet$appstoreBuyid(),
                p.realmGet$payModes(),
                String.format("%s%s", p.realmGet$title(), p.realmGet$subtitle()),
                p.realmGet$titleColor(),
                p.realmGet$subtitle(),
                p.realmGet$subtitleColor(),
                p.realmGet$description(),
                p.realmGet$price(),
                p.realmGet$priceText(),
                p.realmGet$currency());
    }

    /**
     * On a managed Product, these accessors are the only way to see stored values, since a managed
     * proxy does not fill the public fields.
     */
    public String realmGet$appstoreBuyid() {
        return this.appstoreBuyid;
    }

    public String realmGet$cou_id() {
        return this.cou_id;
    }

    public String realmGet$currency() {
        return this.currency;
    }

    public String realmGet$description() {
        return this.description;
    }

    public String realmGet$icon() {
        return this.icon;
    }

    public String realmGet$id() {
        return this.id;
    }

    public String realmGet$payModes() {
        return this.payModes;
    }

    public String realmGet$price() {
        return this.price;
    }

    public String realmGet$priceText() {
        return this.priceText;
    }

    public String realmGet$subtitle() {
        return this.subtitle;
    }

    public String realmGet$subtitleColor() {
        return this.subtitleColor;
    }

    public String realmGet$target() {
        return this.target;
    }

    public String realmGet$title() {
        return this.title;
    }

    public String realmGet$titleColor() {
        return this.titleColor;
    }

    public String realmGet$usable() {
        return this.usable;
    }

    public void realmSet$appstoreBuyid(String appstoreBuyid) {
        this.appstoreBuyid = appstoreBuyid;
    }

    public void realmSet$cou_id(String cou_id) {
        this.cou_id = cou_id;
    }

    public void realmSet$currency(String currency) {
        this.currency = currency;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public void realmSet$payModes(String payModes) {
        this.payModes = payModes;
    }

    public void realmSet$price(String price) {
        this.price = price;
    }

    public void realmSet$priceText(String priceText) {
        this.priceText = priceText;
    }

    public void realmSet$subtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void realmSet$subtitleColor(String subtitleColor) {
        this.subtitleColor = subtitleColor;
    }

    public void realmSet$target(String target) {
        this.target = target;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$titleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void realmSet$usable(String usable) {
        this.usable = usable;
    }
}
