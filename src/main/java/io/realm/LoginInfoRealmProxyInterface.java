package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.LoginInfo, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface LoginInfoRealmProxyInterface {
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public String realmGet$token();
    public void realmSet$token(String value);
    public String realmGet$password();
    public void realmSet$password(String value);
    public String realmGet$ftoken();
    public void realmSet$ftoken(String value);
    public String realmGet$imtoken();
    public void realmSet$imtoken(String value);
    public String realmGet$mobile();
    public void realmSet$mobile(String value);
    public int realmGet$setinfo();
    public void realmSet$setinfo(int value);
}
