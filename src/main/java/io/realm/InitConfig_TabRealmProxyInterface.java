package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.InitConfig_Tab, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface InitConfig_TabRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$style();
    public void realmSet$style(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
}
