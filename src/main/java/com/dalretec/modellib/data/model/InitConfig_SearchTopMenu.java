/*
 * Realm record pairing a status string with a RealmList of SearchTopMenu entries, both filled from
 * JSON. cascadeDelete removes only this row and leaves the SearchTopMenu rows held in menu in
 * place.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.db.CascadeDelete;

import io.realm.InitConfig_SearchTopMenuRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class InitConfig_SearchTopMenu extends RealmObject implements CascadeDelete, Serializable, InitConfig_SearchTopMenuRealmProxyInterface {
    @SerializedName("status")
    public String status;
    @SerializedName("menu")
    public RealmList<SearchTopMenu> menu;

    public InitConfig_SearchTopMenu() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Starts menu as an empty unmanaged list. An instance built with new, or by Gson when the
        // JSON has no menu key, therefore does not begin with a null menu.
        realmSet$menu(new RealmList());
    }

    @Override
    public void cascadeDelete() {
        deleteFromRealm();
    }

    public RealmList<SearchTopMenu> realmGet$menu() {
        return this.menu;
    }

    public String realmGet$status() {
        return this.status;
    }

    public void realmSet$menu(RealmList realmList) {
        this.menu = realmList;
    }

    public void realmSet$status(String status) {
        this.status = status;
    }
}
