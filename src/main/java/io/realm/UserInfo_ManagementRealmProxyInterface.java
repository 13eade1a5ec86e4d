package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.UserInfo_Management, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface UserInfo_ManagementRealmProxyInterface {
    public int realmGet$freeze_action();
    public void realmSet$freeze_action(int value);
    public int realmGet$freeze_user();
    public void realmSet$freeze_user(int value);
}
