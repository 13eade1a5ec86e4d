package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.UserInfo_Level, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface UserInfo_LevelRealmProxyInterface {
    public int realmGet$level();
    public void realmSet$level(int value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
}
