package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.dynamic.DynamicResult, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface DynamicResultRealmProxyInterface {
    public String realmGet$tab();
    public void realmSet$tab(String value);
    public RealmList<com.dalretec.modellib.data.model.dynamic.DynamicModel> realmGet$dynamicList();
    public void realmSet$dynamicList(RealmList<com.dalretec.modellib.data.model.dynamic.DynamicModel> value);
}
