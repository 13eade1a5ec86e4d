package io.realm;


/**
 * Accessors of the persisted fields of com.dalretec.modellib.data.model.InitConfig_Config, as Realm's annotation
 * processor generates them: the model and its proxy both implement this interface.
 */
public interface InitConfig_ConfigRealmProxyInterface {
    public String realmGet$livemode();
    public void realmSet$livemode(String value);
    public int realmGet$liveshow();
    public void realmSet$liveshow(int value);
    public com.dalretec.modellib.data.model.InitConfig_Config_LiveModeSecondary realmGet$LiveSecondaryMode();
    public void realmSet$LiveSecondaryMode(com.dalretec.modellib.data.model.InitConfig_Config_LiveModeSecondary value);
    public String realmGet$fastAvShow();
    public void realmSet$fastAvShow(String value);
    public String realmGet$fastAvTips();
    public void realmSet$fastAvTips(String value);
    public int realmGet$grade_show();
    public void realmSet$grade_show(int value);
    public int realmGet$limited();
    public void realmSet$limited(int value);
    public com.dalretec.modellib.data.model.InitConfig_Screenshot realmGet$screenshot();
    public void realmSet$screenshot(com.dalretec.modellib.data.model.InitConfig_Screenshot value);
    public com.dalretec.modellib.data.model.InitConfig_Config_Pron realmGet$pron();
    public void realmSet$pron(com.dalretec.modellib.data.model.InitConfig_Config_Pron value);
    public String realmGet$qq();
    public void realmSet$qq(String value);
    public com.dalretec.modellib.data.model.InitConfig_SearchTopMenu realmGet$search_top_menu();
    public void realmSet$search_top_menu(com.dalretec.modellib.data.model.InitConfig_SearchTopMenu value);
}
