package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.Plist, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface PlistRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$src();
    public void realmSet$src(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$avatar_video();
    public void realmSet$avatar_video(String value);
    public String realmGet$is_self();
    public void realmSet$is_self(String value);
}
