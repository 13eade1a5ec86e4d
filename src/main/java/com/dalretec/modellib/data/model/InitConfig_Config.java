/*
 * Holds configuration values read from JSON under the keys given by the @SerializedName
 * annotations, and stores them as a Realm object linked to InitConfig_Config_Pron,
 * InitConfig_Screenshot, InitConfig_SearchTopMenu and InitConfig_Config_LiveModeSecondary records.
 * Each realmGet$/realmSet$ pair implements the Realm proxy interface. On an instance made with
 * new, they touch the public field. A managed instance is a Realm-generated subclass whose
 * overrides read and write the database, so code that may hold a managed object should go through
 * the accessors rather than the fields. cascadeDelete removes this record and its pron record
 * together.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.db.CascadeDelete;

import io.realm.InitConfig_ConfigRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class InitConfig_Config extends RealmObject implements CascadeDelete, InitConfig_ConfigRealmProxyInterface {
    @SerializedName("livemode")
    public String livemode;
    @SerializedName("liveshow")
    public int liveshow;
    @SerializedName("livemode_lower")
    public InitConfig_Config_LiveModeSecondary LiveSecondaryMode;

    @SerializedName("supeishow")
    public String fastAvShow;
    @SerializedName("supei_free_pop")
    public String fastAvTips;
    @SerializedName("grade_show")
    public int grade_show;
    @SerializedName("limited")
    public int limited;

    @SerializedName("screenshot")
    public InitConfig_Screenshot screenshot;

    @SerializedName("pron")
    public InitConfig_Config_Pron pron;

    @SerializedName("qq")
    public String qq;

    @SerializedName("search_top_menu")
    public InitConfig_SearchTopMenu search_top_menu;

    /**
     * When Realm builds a managed proxy, its object context is injected here before any other
     * setup. For a plain new instance the check is false and nothing happens.
     */
    public InitConfig_Config() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void cascadeDelete() {
        // pron is read before this object is deleted, because a deleted Realm object is no longer
        // valid and its accessors throw afterwards. When pron is null, only this row is removed.
        // screenshot, search_top_menu and LiveSecondaryMode are not deleted here, so their rows
        // remain. Both deletes need a managed object and an open write transaction.
        if(realmGet$pron() != null){
            realmGet$pron().deleteFromRealm();
        }
        deleteFromRealm();
    }

    @Override
    public InitConfig_Config_LiveModeSecondary realmGet$LiveSecondaryMode() {
        return LiveSecondaryMode;
    }

    @Override
    public String realmGet$fastAvShow() {
        return fastAvShow;
    }

    @Override
    public String realmGet$fastAvTips() {
        return fastAvTips;
    }

    @Override
    public int realmGet$grade_show() {
        return grade_show;
    }

    @Override
    public int realmGet$limited() {
        return limited;
    }

    @Override
    public String realmGet$livemode() {
        return livemode;
    }

    @Override
    public int realmGet$liveshow() {
        return liveshow;
    }

    @Override
    public InitConfig_Config_Pron realmGet$pron() {
        return pron;
    }

    @Override
    public String realmGet$qq() {
        return qq;
    }

    @Override
    public InitConfig_Screenshot realmGet$screenshot() {
        return screenshot;
    }

    @Override
    public InitConfig_SearchTopMenu realmGet$search_top_menu() {
        return search_top_menu;
    }

    @Override
    public void realmSet$LiveSecondaryMode(InitConfig_Config_LiveModeSecondary secondaryMode) {
        this.LiveSecondaryMode = secondaryMode;
    }

    @Override
    public void realmSet$fastAvShow(String fastAvShow) {
        this.fastAvShow = fastAvShow;
    }

    @Override
    public void realmSet$fastAvTips(String fastAvTips) {
        this.fastAvTips = fastAvTips;
    }

    @Override
    public void realmSet$grade_show(int grade_show) {
        this.grade_show = grade_show;
    }

    @Override
    public void realmSet$limited(int limited) {
        this.limited = limited;
    }

    @Override
    public void realmSet$livemode(String livemode) {
        this.livemode = livemode;
    }

    @Override
    public void realmSet$liveshow(int liveshow) {
        this.liveshow = liveshow;
    }

    @Override
    public void realmSet$pron(InitConfig_Config_Pron pron) {
        this.pron = pron;
    }

    @Override
    public void realmSet$qq(String qq) {
        this.qq = qq;
    }

    @Override
    public void realmSet$screenshot(InitConfig_Screenshot screenshot) {
        this.screenshot = screenshot;
    }

    @Override
    public void realmSet$search_top_menu(InitConfig_SearchTopMenu search_top_menu) {
        this.search_top_menu = search_top_menu;
    }
}
