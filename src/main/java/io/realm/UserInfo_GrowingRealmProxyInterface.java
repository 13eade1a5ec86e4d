package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.UserInfo_Growing, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface UserInfo_GrowingRealmProxyInterface {
    public String realmGet$src();
    public void realmSet$src(String value);
    public int realmGet$width();
    public void realmSet$width(int value);
    public int realmGet$height();
    public void realmSet$height(int value);
    public int realmGet$value();
    public void realmSet$value(int value);
}
