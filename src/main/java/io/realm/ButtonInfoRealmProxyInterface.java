package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.ButtonInfo, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface ButtonInfoRealmProxyInterface {
    public String realmGet$text();
    public void realmSet$text(String value);
    public String realmGet$text_color();
    public void realmSet$text_color(String value);
    public String realmGet$background_color();
    public void realmSet$background_color(String value);
    public String realmGet$tag();
    public void realmSet$tag(String value);
    public int realmGet$delay();
    public void realmSet$delay(int value);
}
