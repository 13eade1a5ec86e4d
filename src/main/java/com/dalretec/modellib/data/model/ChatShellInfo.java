package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.ChatShellInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Shells (the guard score) a gift or a call earned, as carried in gift and update messages.
 */
public class ChatShellInfo extends RealmObject implements Serializable, ChatShellInfoRealmProxyInterface {
    /**
     * Shell count shown on the call screen.
     */
    @SerializedName("text")
    public String text;
    /**
     * Icon beside the count; without it nothing is shown.
     */
    @SerializedName("icon")
    public IconInfo icon;
    /**
     * Internal tag opened by a click on the count.
     */
    @SerializedName("location_url")
    public String location_url;
    /**
     * Shells a gift earned, as shown in the chat message.
     */
    @SerializedName("prize_shell")
    public String prizeShell;
    /**
     * Extra shells line of the chat message; hidden when empty.
     */
    @SerializedName("more_shell")
    public String moreShell;
    /**
     * Total shells, counted up by the gift animation.
     */
    @SerializedName("total_shell")
    public String total_shell;
    /**
     * HTML text of the shells this gift earned, for the animation.
     */
    @SerializedName("anim_prize_shell")
    public String animPrizeShell;
    @SerializedName("anim_more_shell")
    public String animMoreShell;
    @SerializedName("anim_more_shell_desc")
    public String animMoreShellDesc;
    /**
     * Shell picture.
     */
    @SerializedName("image_url")
    public String image_url;

    public ChatShellInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$text() {
        return text;
    }

    public void realmSet$text(String text) {
        this.text = text;
    }

    public IconInfo realmGet$icon() {
        return icon;
    }

    public void realmSet$icon(IconInfo icon) {
        this.icon = icon;
    }

    public String realmGet$location_url() {
        return location_url;
    }

    public void realmSet$location_url(String location_url) {
        this.location_url = location_url;
    }

    public String realmGet$prizeShell() {
        return prizeShell;
    }

    public void realmSet$prizeShell(String prizeShell) {
        this.prizeShell = prizeShell;
    }

    public String realmGet$moreShell() {
        return moreShell;
    }

    public void realmSet$moreShell(String moreShell) {
        this.moreShell = moreShell;
    }

    public String realmGet$total_shell() {
        return total_shell;
    }

    public void realmSet$total_shell(String total_shell) {
        this.total_shell = total_shell;
    }

    public String realmGet$animPrizeShell() {
        return animPrizeShell;
    }

    public void realmSet$animPrizeShell(String animPrizeShell) {
        this.animPrizeShell = animPrizeShell;
    }

    public String realmGet$animMoreShell() {
        return animMoreShell;
    }

    public void realmSet$animMoreShell(String animMoreShell) {
        this.animMoreShell = animMoreShell;
    }

    public String realmGet$animMoreShellDesc() {
        return animMoreShellDesc;
    }

    public void realmSet$animMoreShellDesc(String animMoreShellDesc) {
        this.animMoreShellDesc = animMoreShellDesc;
    }

    public String realmGet$image_url() {
        return image_url;
    }

    public void realmSet$image_url(String image_url) {
        this.image_url = image_url;
    }
}
