package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.gift.GiftReward, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface GiftRewardRealmProxyInterface {
    public String realmGet$giftid();
    public void realmSet$giftid(String value);
    public int realmGet$gold();
    public void realmSet$gold(int value);
    public String realmGet$new_img();
    public void realmSet$new_img(String value);
    public String realmGet$style();
    public void realmSet$style(String value);
    public String realmGet$sign();
    public void realmSet$sign(String value);
    public String realmGet$winning();
    public void realmSet$winning(String value);
}
