/*
 * Butter Knife binding for SelectChargeWayActivity: it looks up the three annotated views by id
 * under the source view and assigns them to the activity's fields, and unbind clears them again.
 * The pay button is not bound here because the activity creates it in code.
 */
package com.gallarex.publicmodule.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.publicmodule.R;

public class SelectChargeWayActivity_ViewBinding implements Unbinder {

    private SelectChargeWayActivity target;

    public SelectChargeWayActivity_ViewBinding(SelectChargeWayActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public SelectChargeWayActivity_ViewBinding(SelectChargeWayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if a view is missing or has the wrong type.
        target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.rcyclvWay = Utils.findRequiredViewAsType(source, R.id.rcyclv_way, "field 'rcyclvWay'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectChargeWayActivity target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCoin = null;
        target.tvMoney = null;
        target.rcyclvWay = null;
    }
}
