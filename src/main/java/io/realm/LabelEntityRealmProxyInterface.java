package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.LabelEntity, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface LabelEntityRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
