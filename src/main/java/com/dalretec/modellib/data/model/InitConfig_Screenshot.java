/*
 * Realm record of six string settings mapped from the JSON keys named in the @SerializedName
 * annotations. frequency and the other values stay strings, so any numeric use needs parsing by
 * the caller. Its accessors follow the Realm proxy pattern, reading fields on an unmanaged
 * instance and the database on a managed one. cascadeDelete removes just this row.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;
import com.dalretec.modellib.data.db.CascadeDelete;

import io.realm.InitConfig_ScreenshotRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class InitConfig_Screenshot extends RealmObject implements CascadeDelete, Serializable, InitConfig_ScreenshotRealmProxyInterface {
    @SerializedName("addr")
    public String addr;
    @SerializedName("frequency")
    public String frequency;
    @SerializedName("before")
    public String before;
    @SerializedName("status")
    public String status;
    @SerializedName("no_reporting")
    public String no_reporting;
    @SerializedName("frequency_before")
    public String frequency_before;

    /**
     * Injects the Realm object context only when this instance is a managed proxy. Unmanaged
     * objects created with new, or by Gson through this no-argument constructor, skip it.
     */
    public InitConfig_Screenshot() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void cascadeDelete() {
        deleteFromRealm();
    }

    @Override
    public String realmGet$addr() {
        return addr;
    }

    @Override
    public String realmGet$before() {
        return before;
    }

    @Override
    public String realmGet$frequency() {
        return frequency;
    }

    @Override
    public String realmGet$frequency_before() {
        return frequency_before;
    }

    @Override
    public String realmGet$no_reporting() {
        return no_reporting;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$addr(String addr) {
        this.addr = addr;
    }

    @Override
    public void realmSet$before(String before) {
        this.before = before;
    }

    @Override
    public void realmSet$frequency(String frequency) {
        this.frequency = frequency;
    }

    @Override
    public void realmSet$frequency_before(String frequency_before) {
        this.frequency_before = frequency_before;
    }

    @Override
    public void realmSet$no_reporting(String no_reporting) {
        this.no_reporting = no_reporting;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }
}
