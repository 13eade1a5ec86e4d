package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.UserAlbumInfo, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface UserAlbumInfoRealmProxyInterface {
    public RealmList<com.dalretec.modellib.data.model.Plist> realmGet$album();
    public void realmSet$album(RealmList<com.dalretec.modellib.data.model.Plist> value);
}
