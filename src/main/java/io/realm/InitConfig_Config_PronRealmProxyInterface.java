package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.InitConfig_Config_Pron, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface InitConfig_Config_PronRealmProxyInterface {
    public String realmGet$addr();
    public void realmSet$addr(String value);
    public int realmGet$shotinterval();
    public void realmSet$shotinterval(int value);
}
