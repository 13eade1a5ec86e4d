package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.UserInfo_Guardian, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface UserInfo_GuardianRealmProxyInterface {
    public Integer realmGet$isAngel();
    public void realmSet$isAngel(Integer value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
}
