package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.InitConfig_Product, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface InitConfig_ProductRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public String realmGet$appstoreBuyid();
    public void realmSet$appstoreBuyid(String value);
    public String realmGet$payModes();
    public void realmSet$payModes(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$titleColor();
    public void realmSet$titleColor(String value);
    public String realmGet$subtitle();
    public void realmSet$subtitle(String value);
    public String realmGet$subtitleColor();
    public void realmSet$subtitleColor(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$price();
    public void realmSet$price(String value);
    public String realmGet$priceText();
    public void realmSet$priceText(String value);
    public String realmGet$currency();
    public void realmSet$currency(String value);
    public String realmGet$target();
    public void realmSet$target(String value);
    public String realmGet$usable();
    public void realmSet$usable(String value);
}
