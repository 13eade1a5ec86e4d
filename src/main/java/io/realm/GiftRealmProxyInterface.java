package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.gift.Gift, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface GiftRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public int realmGet$price();
    public void realmSet$price(int value);
    public String realmGet$tips();
    public void realmSet$tips(String value);
    public String realmGet$limit();
    public void realmSet$limit(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$animType();
    public void realmSet$animType(String value);
    public String realmGet$gift_type();
    public void realmSet$gift_type(String value);
    public String realmGet$tag();
    public void realmSet$tag(String value);
    public String realmGet$bid();
    public void realmSet$bid(String value);
    public String realmGet$expires_time();
    public void realmSet$expires_time(String value);
    public String realmGet$number();
    public void realmSet$number(String value);
    public String realmGet$special_zip();
    public void realmSet$special_zip(String value);
    public String realmGet$special_zip_md5();
    public void realmSet$special_zip_md5(String value);
    public String realmGet$frame_zip();
    public void realmSet$frame_zip(String value);
    public String realmGet$frame_zip_md5();
    public void realmSet$frame_zip_md5(String value);
    public String realmGet$frame_num();
    public void realmSet$frame_num(String value);
    public int realmGet$multi_amount();
    public void realmSet$multi_amount(int value);
}
