/*
 * Realm record for one menu entry: title and href strings plus a link to a SearchTopMenuIcon, all
 * read from JSON. InitConfig_SearchTopMenu holds these entries in its menu list. Accessors follow
 * the Realm proxy pattern, so a managed entry must be read through realmGet$ rather than through
 * the fields.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.SearchTopMenuRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class SearchTopMenu extends RealmObject implements Serializable, SearchTopMenuRealmProxyInterface {
    @SerializedName("title")
    public String title;
    @SerializedName("href")
    public String href;
    @SerializedName("icon")
    public SearchTopMenuIcon icon;

    public SearchTopMenu() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public SearchTopMenuIcon realmGet$icon() {
        return this.icon;
    }

    public String realmGet$href() {
        return this.href;
    }

    public String realmGet$title() {
        return this.title;
    }

    public void realmSet$icon(SearchTopMenuIcon searchTopMenuIcon) {
        this.icon = searchTopMenuIcon;
    }

    public void realmSet$href(String href) {
        this.href = href;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }
}
