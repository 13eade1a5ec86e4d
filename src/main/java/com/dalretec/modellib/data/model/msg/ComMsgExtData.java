package com.dalretec.modellib.data.model.msg;

import com.google.gson.annotations.SerializedName;

import io.realm.ComMsgExtDataRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Extra data of a common text message.
 */
public class ComMsgExtData extends RealmObject implements Serializable, ComMsgExtDataRealmProxyInterface {
    /**
     * Style of the text bubble: "1" plain, "3" the top style.
     */
    @SerializedName("msg_type")
    public String msg_type;
    /**
     * Points of a dice roll; 0 when the message is no roll.
     */
    @SerializedName("dice_point")
    public int dicePoint;

    public ComMsgExtData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$msg_type() {
        return msg_type;
    }

    public void realmSet$msg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public int realmGet$dicePoint() {
        return dicePoint;
    }

    public void realmSet$dicePoint(int dicePoint) {
        this.dicePoint = dicePoint;
    }
}
