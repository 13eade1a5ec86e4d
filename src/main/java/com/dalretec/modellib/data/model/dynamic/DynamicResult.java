package com.dalretec.modellib.data.model.dynamic;

import com.dalretec.modellib.data.db.CascadeDelete;
import com.google.gson.annotations.SerializedName;

import io.realm.DynamicResultRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;

/**
 * A page of the post list; its first page is cached in Realm per tab.
 */
public class DynamicResult extends RealmObject implements CascadeDelete, DynamicResultRealmProxyInterface {
    /**
     * Post list tab the page belongs to; set before caching, one cached page per tab.
     */
    @SerializedName("tab")
    public String tab;
    @SerializedName("dynamicList")
    public RealmList<DynamicModel> dynamicList;

    public DynamicResult() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Removes the page with its posts and their comments; the users' badges and levels the posts
     * link to stay.
     */
    @Override
    public void cascadeDelete() {
        if (realmGet$dynamicList() != null) {
            for (DynamicModel model : new ArrayList<>(realmGet$dynamicList())) {
                if (model == null || !model.isValid()) {
                    continue;
                }
                if (model.realmGet$blog_comment() != null) {
                    for (BlogCommentInfo comment : new ArrayList<>(model.realmGet$blog_comment())) {
                        if (comment != null && comment.isValid()) {
                            comment.deleteFromRealm();
                        }
                    }
                }
                model.deleteFromRealm();
            }
        }
        deleteFromRealm();
    }

    public String realmGet$tab() {
        return tab;
    }

    public void realmSet$tab(String tab) {
        this.tab = tab;
    }

    public RealmList<DynamicModel> realmGet$dynamicList() {
        return dynamicList;
    }

    public void realmSet$dynamicList(RealmList<DynamicModel> dynamicList) {
        this.dynamicList = dynamicList;
    }
}
