package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.UserVerifyEntity, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface UserVerifyEntityRealmProxyInterface {
    public String realmGet$target();
    public void realmSet$target(String value);
    public RealmList<com.dalretec.modellib.data.model.UserVerifyTagEntity> realmGet$tag();
    public void realmSet$tag(RealmList<com.dalretec.modellib.data.model.UserVerifyTagEntity> value);
}
