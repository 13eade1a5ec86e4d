package com.dalretec.modellib.data.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import io.realm.PayListBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * A pay way offered by the charge dialog.
 */
public class PayListBean extends RealmObject implements Serializable, MultiItemEntity, PayListBeanRealmProxyInterface {
    @SerializedName("pay_mode")
    public String pay_mode;
    @SerializedName("pay_text")
    public String pay_text;
    @SerializedName("pay_icon")
    public String pay_icon;
    /**
     * "1" for the pay way chosen by default.
     */
    @SerializedName("is_selected")
    public String isSelected;

    public PayListBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The pay list has a single row type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public String realmGet$pay_mode() {
        return pay_mode;
    }

    public void realmSet$pay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }

    public String realmGet$pay_text() {
        return pay_text;
    }

    public void realmSet$pay_text(String pay_text) {
        this.pay_text = pay_text;
    }

    public String realmGet$pay_icon() {
        return pay_icon;
    }

    public void realmSet$pay_icon(String pay_icon) {
        this.pay_icon = pay_icon;
    }

    public String realmGet$isSelected() {
        return isSelected;
    }

    public void realmSet$isSelected(String isSelected) {
        this.isSelected = isSelected;
    }
}
