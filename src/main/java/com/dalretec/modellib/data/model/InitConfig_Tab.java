package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.InitConfig_TabRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A tab of the home page, in the order the init config lists them.
 */
public class InitConfig_Tab extends RealmObject implements InitConfig_TabRealmProxyInterface {
    /**
     * Name of the home tab; "discovery" is laid out in three columns.
     */
    @SerializedName("name")
    public String name;
    /**
     * Layout style of the tab list.
     */
    @SerializedName("style")
    public String style;
    /**
     * Title shown on the tab.
     */
    @SerializedName("title")
    public String title;

    public InitConfig_Tab() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public String realmGet$style() {
        return style;
    }

    public void realmSet$style(String style) {
        this.style = style;
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }
}
