package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.FeeRate, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface FeeRateRealmProxyInterface {
    public String realmGet$cid();
    public void realmSet$cid(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
    public int realmGet$selected();
    public void realmSet$selected(int value);
}
