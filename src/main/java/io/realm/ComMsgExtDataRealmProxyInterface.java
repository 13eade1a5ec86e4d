package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.msg.ComMsgExtData, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface ComMsgExtDataRealmProxyInterface {
    public String realmGet$msg_type();
    public void realmSet$msg_type(String value);
    public int realmGet$dicePoint();
    public void realmSet$dicePoint(int value);
}
