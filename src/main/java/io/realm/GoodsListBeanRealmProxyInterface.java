package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.GoodsListBean, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface GoodsListBeanRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$subtitle();
    public void realmSet$subtitle(String value);
    public String realmGet$price_text();
    public void realmSet$price_text(String value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public String realmGet$isSelected();
    public void realmSet$isSelected(String value);
    public String realmGet$pay_modes();
    public void realmSet$pay_modes(String value);
    public int realmGet$itemType();
    public void realmSet$itemType(int value);
}
