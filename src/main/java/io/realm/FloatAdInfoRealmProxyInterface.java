package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.FloatAdInfo, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface FloatAdInfoRealmProxyInterface {
    public com.dalretec.modellib.data.model.IconInfo realmGet$iconInfo();
    public void realmSet$iconInfo(com.dalretec.modellib.data.model.IconInfo value);
    public com.dalretec.modellib.data.model.IconInfo realmGet$bgImge();
    public void realmSet$bgImge(com.dalretec.modellib.data.model.IconInfo value);
    public String realmGet$target();
    public void realmSet$target(String value);
    public String realmGet$callback();
    public void realmSet$callback(String value);
}
