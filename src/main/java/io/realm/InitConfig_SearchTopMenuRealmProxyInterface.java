package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.InitConfig_SearchTopMenu, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface InitConfig_SearchTopMenuRealmProxyInterface {
    public String realmGet$status();
    public void realmSet$status(String value);
    public RealmList<com.dalretec.modellib.data.model.SearchTopMenu> realmGet$menu();
    public void realmSet$menu(RealmList<com.dalretec.modellib.data.model.SearchTopMenu> value);
}
