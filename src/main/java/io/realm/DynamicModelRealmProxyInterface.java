package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.dynamic.DynamicModel, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface DynamicModelRealmProxyInterface {
    public String realmGet$blogid();
    public void realmSet$blogid(String value);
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
    public String realmGet$city();
    public void realmSet$city(String value);
    public int realmGet$vip();
    public void realmSet$vip(int value);
    public com.dalretec.modellib.data.model.UserInfo_Level realmGet$tuhao();
    public void realmSet$tuhao(com.dalretec.modellib.data.model.UserInfo_Level value);
    public com.dalretec.modellib.data.model.UserInfo_Level realmGet$charm();
    public void realmSet$charm(com.dalretec.modellib.data.model.UserInfo_Level value);
    public RealmList<com.dalretec.modellib.data.model.IconInfo> realmGet$tags();
    public void realmSet$tags(RealmList<com.dalretec.modellib.data.model.IconInfo> value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$lasttime();
    public void realmSet$lasttime(String value);
    public String realmGet$video_url();
    public void realmSet$video_url(String value);
    public RealmList<String> realmGet$picturelist();
    public void realmSet$picturelist(RealmList<String> value);
    public RealmList<String> realmGet$master_map();
    public void realmSet$master_map(RealmList<String> value);
    public String realmGet$pictures();
    public void realmSet$pictures(String value);
    public int realmGet$locked();
    public void realmSet$locked(int value);
    public int realmGet$praises();
    public void realmSet$praises(int value);
    public int realmGet$praised();
    public void realmSet$praised(int value);
    public String realmGet$comments();
    public void realmSet$comments(String value);
    public String realmGet$flowers();
    public void realmSet$flowers(String value);
    public int realmGet$views();
    public void realmSet$views(int value);
    public int realmGet$shares();
    public void realmSet$shares(int value);
    public int realmGet$isfollowed();
    public void realmSet$isfollowed(int value);
    public RealmList<com.dalretec.modellib.data.model.dynamic.BlogCommentInfo> realmGet$blog_comment();
    public void realmSet$blog_comment(RealmList<com.dalretec.modellib.data.model.dynamic.BlogCommentInfo> value);
    public boolean realmGet$isAdd();
    public void realmSet$isAdd(boolean value);
    public boolean realmGet$isMoreOpen();
    public void realmSet$isMoreOpen(boolean value);
}
