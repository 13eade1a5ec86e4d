package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.MedalModel, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface MedalModelRealmProxyInterface {
    public String realmGet$image();
    public void realmSet$image(String value);
}
