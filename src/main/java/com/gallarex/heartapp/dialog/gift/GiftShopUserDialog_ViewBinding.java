/*
 * Binds the recipient dialog's four layout views to its fields, and clears them again in unbind.
 */
package com.gallarex.heartapp.dialog.gift;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class GiftShopUserDialog_ViewBinding implements Unbinder {
    private GiftShopUserDialog target;

    public GiftShopUserDialog_ViewBinding(GiftShopUserDialog target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has a different type.
        target.rv_nick_local = Utils.findRequiredViewAsType(source, R.id.rv_nick_local, "field 'rv_nick_local'", RecyclerView.class);
        target.tv_friend_title = Utils.findRequiredViewAsType(source, R.id.tv_friend_title, "field 'tv_friend_title'", TextView.class);
        target.rv_nick = Utils.findRequiredViewAsType(source, R.id.rv_nick, "field 'rv_nick'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    }

    /**
     * A second call throws, because the first call has already set target to null.
     */
    public void unbind() {
        GiftShopUserDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rv_nick_local = null;
            target.tv_friend_title = null;
            target.rv_nick = null;
            target.scrollView = null;
        }
    }
}
