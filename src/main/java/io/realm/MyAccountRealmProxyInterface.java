package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.MyAccount, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface MyAccountRealmProxyInterface {
    public int realmGet$gold();
    public void realmSet$gold(int value);
    public String realmGet$coupon_text();
    public void realmSet$coupon_text(String value);
    public String realmGet$target();
    public void realmSet$target(String value);
}
