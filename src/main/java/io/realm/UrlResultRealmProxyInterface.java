package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.UrlResult, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface UrlResultRealmProxyInterface {
    public String realmGet$dm();
    public void realmSet$dm(String value);
}
