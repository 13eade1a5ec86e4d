package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.InitConfig_UpgradeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A newer version of the app, if any: the answer carries it in data, and an empty object means
 * none.
 */
public class InitConfig_Upgrade extends RealmObject implements InitConfig_UpgradeRealmProxyInterface {
    /**
     * 2 forces the upgrade (the dialog cannot be dismissed).
     */
    @SerializedName("upgrade")
    public int upgrade;
    @SerializedName("version")
    public String version;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    /**
     * Address of the new package.
     */
    @SerializedName("download")
    public String download;

    public InitConfig_Upgrade() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int realmGet$upgrade() {
        return upgrade;
    }

    public void realmSet$upgrade(int upgrade) {
        this.upgrade = upgrade;
    }

    public String realmGet$version() {
        return version;
    }

    public void realmSet$version(String version) {
        this.version = version;
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public String realmGet$description() {
        return description;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    public String realmGet$download() {
        return download;
    }

    public void realmSet$download(String download) {
        this.download = download;
    }
}
