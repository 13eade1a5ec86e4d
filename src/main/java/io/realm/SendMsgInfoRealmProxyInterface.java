package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.msg.SendMsgInfo, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface SendMsgInfoRealmProxyInterface {
    public int realmGet$allowed();
    public void realmSet$allowed(int value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public com.dalretec.modellib.data.model.ButtonInfo realmGet$button();
    public void realmSet$button(com.dalretec.modellib.data.model.ButtonInfo value);
    public RealmList<com.dalretec.modellib.data.model.ButtonInfo> realmGet$buttons();
    public void realmSet$buttons(RealmList<com.dalretec.modellib.data.model.ButtonInfo> value);
}
