package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.dynamic.BlogCommentInfo, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface BlogCommentInfoRealmProxyInterface {
    public String realmGet$userid();
    public void realmSet$userid(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public int realmGet$gender();
    public void realmSet$gender(int value);
    public String realmGet$age();
    public void realmSet$age(String value);
    public int realmGet$vip();
    public void realmSet$vip(int value);
    public com.dalretec.modellib.data.model.UserInfo_Level realmGet$tuhao();
    public void realmSet$tuhao(com.dalretec.modellib.data.model.UserInfo_Level value);
    public com.dalretec.modellib.data.model.UserInfo_Level realmGet$charm();
    public void realmSet$charm(com.dalretec.modellib.data.model.UserInfo_Level value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public String realmGet$dateline();
    public void realmSet$dateline(String value);
    public String realmGet$replyto_userid();
    public void realmSet$replyto_userid(String value);
    public String realmGet$replyto_nickname();
    public void realmSet$replyto_nickname(String value);
    public String realmGet$replyto_content();
    public void realmSet$replyto_content(String value);
}
