/*
 * Attaches UnderageDialog.click to btn_cancel and btn_save in the inflated view through debouncing
 * listeners, and keeps each view in a field so unbind can detach it.
 */
package com.gallarex.heartapp.dialog.gift;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class UnderageDialog_ViewBinding implements Unbinder {
    private UnderageDialog target;

    private View view7f090107;
    private View view7f090133;

    public UnderageDialog_ViewBinding(final UnderageDialog target, View source) {
        this.target = target;

        View view;
        // If btn_cancel is missing, findRequiredView throws, and the message names the click
        // method.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'click'");
        view7f090107 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'click'");
        view7f090133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws; target is cleared first so the guard catches repeats, then
        // each listener is removed and its field is dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f090107.setOnClickListener(null);
        view7f090107 = null;
        view7f090133.setOnClickListener(null);
        view7f090133 = null;
    }
}
