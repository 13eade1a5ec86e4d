package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.InitConfig_BeianRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The website filing record of the init config.
 */
public class InitConfig_Beian extends RealmObject implements InitConfig_BeianRealmProxyInterface {
    /**
     * Filing number shown on the About page.
     */
    @SerializedName("num")
    public String num;
    /**
     * Page opened by a click on the number.
     */
    @SerializedName("b_url")
    public String b_url;

    public InitConfig_Beian() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$num() {
        return num;
    }

    public void realmSet$num(String num) {
        this.num = num;
    }

    public String realmGet$b_url() {
        return b_url;
    }

    public void realmSet$b_url(String b_url) {
        this.b_url = b_url;
    }
}
