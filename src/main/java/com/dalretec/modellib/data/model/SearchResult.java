package com.dalretec.modellib.data.model;

import com.dalretec.modellib.data.db.CascadeDelete;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SearchResultRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * A page of the home user list; its first page is cached in Realm per tab.
 */
public class SearchResult extends RealmObject implements Serializable, CascadeDelete, SearchResultRealmProxyInterface {
    /**
     * Home list tab the result belongs to; set before caching, one cached result per tab.
     */
    @SerializedName("tab")
    public String tab;
    @SerializedName("data")
    public RealmList<Friend> friendList;
    /**
     * Floating advert of the list, if any.
     */
    @SerializedName("float_ad")
    public FloatAdInfo floatAd;

    public SearchResult() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Removes only this row; the users and the advert it links to stay.
     */
    @Override
    public void cascadeDelete() {
        deleteFromRealm();
    }

    public String realmGet$tab() {
        return tab;
    }

    public void realmSet$tab(String tab) {
        this.tab = tab;
    }

    public RealmList<Friend> realmGet$friendList() {
        return friendList;
    }

    public void realmSet$friendList(RealmList<Friend> friendList) {
        this.friendList = friendList;
    }

    public FloatAdInfo realmGet$floatAd() {
        return floatAd;
    }

    public void realmSet$floatAd(FloatAdInfo floatAd) {
        this.floatAd = floatAd;
    }
}
