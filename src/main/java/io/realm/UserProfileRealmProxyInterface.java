package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.UserProfile, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface UserProfileRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
