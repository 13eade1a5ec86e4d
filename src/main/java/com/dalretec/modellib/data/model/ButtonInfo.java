package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.ButtonInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * A button of a server-driven dialog.
 */
public class ButtonInfo extends RealmObject implements Serializable, ButtonInfoRealmProxyInterface {
    /**
     * HTML text of the button.
     */
    @SerializedName("text")
    public String text;
    @SerializedName("text_color")
    public String text_color;
    @SerializedName("background_color")
    public String background_color;
    /**
     * Internal tag run on a click; one containing "closepopup" closes the dialog.
     */
    @SerializedName("tag")
    public String tag;
    /**
     * Seconds the button stays disabled, counting down.
     */
    @SerializedName("delay")
    public int delay;

    public ButtonInfo() {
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

    public String realmGet$text_color() {
        return text_color;
    }

    public void realmSet$text_color(String text_color) {
        this.text_color = text_color;
    }

    public String realmGet$background_color() {
        return background_color;
    }

    public void realmSet$background_color(String background_color) {
        this.background_color = background_color;
    }

    public String realmGet$tag() {
        return tag;
    }

    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    public int realmGet$delay() {
        return delay;
    }

    public void realmSet$delay(int delay) {
        this.delay = delay;
    }
}
