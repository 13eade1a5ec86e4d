package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.UserInfo_Blog, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface UserInfo_BlogRealmProxyInterface {
    public String realmGet$total();
    public void realmSet$total(String value);
    public RealmList<com.dalretec.modellib.data.model.dynamic.DynamicModel> realmGet$dynamicModels();
    public void realmSet$dynamicModels(RealmList<com.dalretec.modellib.data.model.dynamic.DynamicModel> value);
}
