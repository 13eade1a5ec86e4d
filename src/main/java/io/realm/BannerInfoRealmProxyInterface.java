package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.BannerInfo, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface BannerInfoRealmProxyInterface {
    public String realmGet$container();
    public void realmSet$container(String value);
    public RealmList<com.dalretec.modellib.data.model.BannerInfo_Gallery> realmGet$gallery();
    public void realmSet$gallery(RealmList<com.dalretec.modellib.data.model.BannerInfo_Gallery> value);
    public String realmGet$url();
    public void realmSet$url(String value);
}
