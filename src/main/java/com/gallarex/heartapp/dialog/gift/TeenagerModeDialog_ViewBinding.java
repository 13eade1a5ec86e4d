/*
 * Connects the dialog's two buttons, found by id in the source view, to TeenagerModeDialog.onClick
 * through debouncing click listeners, and undoes that in unbind. The constructor needs the
 * inflated layout, and unbind may run only once.
 */
package com.gallarex.heartapp.dialog.gift;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class TeenagerModeDialog_ViewBinding implements Unbinder {
    private TeenagerModeDialog target;

    private View view7f090122;
    private View view7f09013e;

    public TeenagerModeDialog_ViewBinding(final TeenagerModeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if btn_known is absent from source, and its message names the
        // onClick method.
        view = Utils.findRequiredView(source, R.id.btn_known, "method 'onClick'");
        view7f090122 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_teenagermode, "method 'onClick'");
        view7f09013e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because target is nulled on the first one; clearing the listeners
        // releases their references to the dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f090122.setOnClickListener(null);
        view7f090122 = null;
        view7f09013e.setOnClickListener(null);
        view7f09013e = null;
    }
}
