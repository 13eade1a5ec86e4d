package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.IconInfo, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface IconInfoRealmProxyInterface {
    public String realmGet$url();
    public void realmSet$url(String value);
    public int realmGet$w();
    public void realmSet$w(int value);
    public int realmGet$h();
    public void realmSet$h(int value);
    public String realmGet$status();
    public void realmSet$status(String value);
}
