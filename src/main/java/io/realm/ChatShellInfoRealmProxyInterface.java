package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.ChatShellInfo, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface ChatShellInfoRealmProxyInterface {
    public String realmGet$text();
    public void realmSet$text(String value);
    public com.dalretec.modellib.data.model.IconInfo realmGet$icon();
    public void realmSet$icon(com.dalretec.modellib.data.model.IconInfo value);
    public String realmGet$location_url();
    public void realmSet$location_url(String value);
    public String realmGet$prizeShell();
    public void realmSet$prizeShell(String value);
    public String realmGet$moreShell();
    public void realmSet$moreShell(String value);
    public String realmGet$total_shell();
    public void realmSet$total_shell(String value);
    public String realmGet$animPrizeShell();
    public void realmSet$animPrizeShell(String value);
    public String realmGet$animMoreShell();
    public void realmSet$animMoreShell(String value);
    public String realmGet$animMoreShellDesc();
    public void realmSet$animMoreShellDesc(String value);
    public String realmGet$image_url();
    public void realmSet$image_url(String value);
}
