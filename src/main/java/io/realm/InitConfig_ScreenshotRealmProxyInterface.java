package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.InitConfig_Screenshot, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface InitConfig_ScreenshotRealmProxyInterface {
    public String realmGet$addr();
    public void realmSet$addr(String value);
    public String realmGet$frequency();
    public void realmSet$frequency(String value);
    public String realmGet$before();
    public void realmSet$before(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$no_reporting();
    public void realmSet$no_reporting(String value);
    public String realmGet$frequency_before();
    public void realmSet$frequency_before(String value);
}
