package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.SearchTopMenu, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface SearchTopMenuRealmProxyInterface {
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$href();
    public void realmSet$href(String value);
    public com.dalretec.modellib.data.model.SearchTopMenuIcon realmGet$icon();
    public void realmSet$icon(com.dalretec.modellib.data.model.SearchTopMenuIcon value);
}
