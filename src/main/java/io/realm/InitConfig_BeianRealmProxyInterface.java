package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.InitConfig_Beian, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface InitConfig_BeianRealmProxyInterface {
    public String realmGet$num();
    public void realmSet$num(String value);
    public String realmGet$b_url();
    public void realmSet$b_url(String value);
}
