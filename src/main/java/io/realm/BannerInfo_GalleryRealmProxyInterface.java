package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.BannerInfo_Gallery, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface BannerInfo_GalleryRealmProxyInterface {
    public String realmGet$src();
    public void realmSet$src(String value);
    public String realmGet$href();
    public void realmSet$href(String value);
}
