package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.InitConfig_Beauty, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface InitConfig_BeautyRealmProxyInterface {
    public String realmGet$defaultSe();
    public void realmSet$defaultSe(String value);
}
