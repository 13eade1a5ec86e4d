package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.UserTag, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface UserTagRealmProxyInterface {
    public String realmGet$tag();
    public void realmSet$tag(String value);
    public String realmGet$bg_color();
    public void realmSet$bg_color(String value);
}
