package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.UserInfo_Extension, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface UserInfo_ExtensionRealmProxyInterface {
    public String realmGet$height();
    public void realmSet$height(String value);
    public String realmGet$weight();
    public void realmSet$weight(String value);
    public String realmGet$profession();
    public void realmSet$profession(String value);
    public RealmList<com.dalretec.modellib.data.model.LabelEntity> realmGet$expects();
    public void realmSet$expects(RealmList<com.dalretec.modellib.data.model.LabelEntity> value);
    public RealmList<com.dalretec.modellib.data.model.LabelEntity> realmGet$hobby();
    public void realmSet$hobby(RealmList<com.dalretec.modellib.data.model.LabelEntity> value);
}
