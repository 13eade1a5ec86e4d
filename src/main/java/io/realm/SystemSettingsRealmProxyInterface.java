package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.SystemSettings, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface SystemSettingsRealmProxyInterface {
    public long realmGet$_id();
    public void realmSet$_id(long value);
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public int realmGet$msgaccept();
    public void realmSet$msgaccept(int value);
    public int realmGet$msgcharge();
    public void realmSet$msgcharge(int value);
    public int realmGet$callaccept();
    public void realmSet$callaccept(int value);
    public String realmGet$is_say_hello();
    public void realmSet$is_say_hello(String value);
    public int realmGet$junior();
    public void realmSet$junior(int value);
}
