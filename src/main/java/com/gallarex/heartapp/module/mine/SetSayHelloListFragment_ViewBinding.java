/*
 * Wires the fragment's three view fields and the add button's click handler to views found in the
 * inflated layout, and undoes that wiring in unbind.
 */
package com.gallarex.heartapp.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class SetSayHelloListFragment_ViewBinding implements Unbinder {
    private SetSayHelloListFragment target;
    private View btnAddView;

    public SetSayHelloListFragment_ViewBinding(final SetSayHelloListFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has a different type, with
        // the field name in the message.
        target.tvDddHint = Utils.findRequiredViewAsType(source, R.id.tv_add_hint, "field 'tvDddHint'", TextView.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);

        btnAddView = Utils.findRequiredView(source, R.id.btn_add, "method 'click'");
        // The debouncing listener drops repeat clicks that arrive while one is already being
        // handled, then forwards to click.
        btnAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SetSayHelloListFragment target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDddHint = null;
        target.rv_list = null;
        target.refreshLayout = null;

        btnAddView.setOnClickListener(null);
        btnAddView = null;
    }
}
