package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.UserInfo_Guardstat, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface UserInfo_GuardstatRealmProxyInterface {
    public String realmGet$follows();
    public void realmSet$follows(String value);
    public String realmGet$funs();
    public void realmSet$funs(String value);
    public int realmGet$guardme();
    public void realmSet$guardme(int value);
}
