package com.dalretec.modellib.data.model.msg;

import com.dalretec.modellib.data.model.ButtonInfo;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SendMsgInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Whether the user may send a message, with the hint to show when not.
 */
public class SendMsgInfo extends RealmObject implements Serializable, SendMsgInfoRealmProxyInterface {
    /**
     * 0 when the message may not be sent; the hint below is shown instead.
     */
    @SerializedName("allowed")
    public int allowed;
    @SerializedName("status")
    public String status;
    @SerializedName("content")
    public String content;
    @SerializedName("button")
    public ButtonInfo button;
    @SerializedName("buttons")
    public RealmList<ButtonInfo> buttons;

    public SendMsgInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int realmGet$allowed() {
        return allowed;
    }

    public void realmSet$allowed(int allowed) {
        this.allowed = allowed;
    }

    public String realmGet$status() {
        return status;
    }

    public void realmSet$status(String status) {
        this.status = status;
    }

    public String realmGet$content() {
        return content;
    }

    public void realmSet$content(String content) {
        this.content = content;
    }

    public ButtonInfo realmGet$button() {
        return button;
    }

    public void realmSet$button(ButtonInfo button) {
        this.button = button;
    }

    public RealmList<ButtonInfo> realmGet$buttons() {
        return buttons;
    }

    public void realmSet$buttons(RealmList<ButtonInfo> buttons) {
        this.buttons = buttons;
    }
}
