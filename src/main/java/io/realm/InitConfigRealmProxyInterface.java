package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.InitConfig, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface InitConfigRealmProxyInterface {
    public com.dalretec.modellib.data.model.InitConfig_Config realmGet$config();
    public void realmSet$config(com.dalretec.modellib.data.model.InitConfig_Config value);
    public String realmGet$face_analyze();
    public void realmSet$face_analyze(String value);
    public int realmGet$black();
    public void realmSet$black(int value);
    public String realmGet$is_frist_pay();
    public void realmSet$is_frist_pay(String value);
    public String realmGet$prize_url();
    public void realmSet$prize_url(String value);
    public String realmGet$hangup_not_income();
    public void realmSet$hangup_not_income(String value);
    public String realmGet$is_open_fishing();
    public void realmSet$is_open_fishing(String value);
    public com.dalretec.modellib.data.model.InitConfig_Beauty realmGet$beauty();
    public void realmSet$beauty(com.dalretec.modellib.data.model.InitConfig_Beauty value);
    public com.dalretec.modellib.data.model.InitConfig_Beian realmGet$beian();
    public void realmSet$beian(com.dalretec.modellib.data.model.InitConfig_Beian value);
    public RealmList<com.dalretec.modellib.data.model.InitConfig_Tab> realmGet$hometab();
    public void realmSet$hometab(RealmList<com.dalretec.modellib.data.model.InitConfig_Tab> value);
    public RealmList<com.dalretec.modellib.data.model.GoodsListBean> realmGet$products();
    public void realmSet$products(RealmList<com.dalretec.modellib.data.model.GoodsListBean> value);
    public RealmList<com.dalretec.modellib.data.model.PayListBean> realmGet$paymode();
    public void realmSet$paymode(RealmList<com.dalretec.modellib.data.model.PayListBean> value);
    public RealmList<com.dalretec.modellib.data.model.InitConfig_Icon> realmGet$icons();
    public void realmSet$icons(RealmList<com.dalretec.modellib.data.model.InitConfig_Icon> value);
}
