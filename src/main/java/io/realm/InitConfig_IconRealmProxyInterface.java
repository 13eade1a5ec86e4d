package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.InitConfig_Icon, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface InitConfig_IconRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public com.dalretec.modellib.data.model.IconInfo realmGet$icon();
    public void realmSet$icon(com.dalretec.modellib.data.model.IconInfo value);
}
