/*
 * Butter Knife view binding for ClubCreateActivity. It finds iv_head, et_name and btn_create,
 * stores them in the activity, and gives iv_head and btn_create debouncing listeners that call
 * onclick. unbind clears the fields and the listeners, and it throws if it is called twice.
 */
package com.gallarex.heartapp.module.club.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class ClubCreateActivity_ViewBinding implements Unbinder {
    private ClubCreateActivity target;

    private View view7f090351;
    private View view7f090110;

    /**
     * Binds against the window's decor view, so the layout must already be set.
     */
    public ClubCreateActivity_ViewBinding(ClubCreateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClubCreateActivity_ViewBinding(final ClubCreateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and castView throws if the view is not an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onclick'");
        target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
        view7f090351 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_create, "field 'btn_create' and method 'onclick'");
        target.btn_create = Utils.castView(view, R.id.btn_create, "field 'btn_create'", Button.class);
        view7f090110 = view;
        // The debounced listener stops rapid taps from starting the create request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClubCreateActivity target = this.target;
        // Once target is null, later unbind calls throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_head = null;
        target.et_name = null;
        target.btn_create = null;

        view7f090351.setOnClickListener(null);
        view7f090351 = null;
        view7f090110.setOnClickListener(null);
        view7f090110 = null;
    }
}
