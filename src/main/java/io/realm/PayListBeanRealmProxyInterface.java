package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.PayListBean, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface PayListBeanRealmProxyInterface {
    public String realmGet$pay_mode();
    public void realmSet$pay_mode(String value);
    public String realmGet$pay_text();
    public void realmSet$pay_text(String value);
    public String realmGet$pay_icon();
    public void realmSet$pay_icon(String value);
    public String realmGet$isSelected();
    public void realmSet$isSelected(String value);
}
