package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.UserFlower, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface UserFlowerRealmProxyInterface {
    public String realmGet$uid();
    public void realmSet$uid(String value);
    public long realmGet$click_time();
    public void realmSet$click_time(long value);
    public boolean realmGet$is_shown();
    public void realmSet$is_shown(boolean value);
}
