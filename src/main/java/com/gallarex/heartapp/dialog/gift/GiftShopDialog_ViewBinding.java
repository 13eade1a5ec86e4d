/*
 * Binds the gift shop dialog's views to its fields and routes six clickable views to its onClick.
 * The constructor must run against the inflated layout before the dialog touches any bound field.
 * The clickable views are also kept here, so that unbind can later detach their listeners. After
 * unbind every bound field on the dialog is null, and a second unbind throws.
 */
package com.gallarex.heartapp.dialog.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.gallarex.heartapp.R;

public class GiftShopDialog_ViewBinding implements Unbinder {
    /**
     * Holds the dialog while bindings are live. Unbind sets it to null, and that null is what
     * marks the bindings as already cleared.
     */
    private GiftShopDialog target;
    /**
     * These six view fields exist only so unbind can remove the click listeners that were
     * installed on those same views.
     */
    private View view7f090741;
    private View view7f090128;
    private View view7f09040a;
    private View view7f09010c;
    private View view7f090135;
    private View view7f090862;

    public GiftShopDialog_ViewBinding(final GiftShopDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception whose message includes the description string
        // if the id is absent from the layout. castView then checks the view is a TextView before
        // it is stored on the dialog.
        target.tv_balance = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_balance, "field 'tv_balance' and method 'onClick'"), R.id.tv_balance, "field 'tv_balance'", TextView.class);
        this.view7f090741 = view;
        // DebouncingOnClickListener drops further clicks until it re-enables itself, so a rapid
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_send is stored as a plain View, so no type check is made for it.
        target.ll_send = Utils.findRequiredView(source, R.id.ll_send, "field 'll_send'");
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.tl_tab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tl_tab'", SlidingTabLayout.class);
        target.iv_rec = Utils.findRequiredViewAsType(source, R.id.iv_rec, "field 'iv_rec'", ImageView.class);
        target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
        target.btn_num = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_num, "field 'btn_num' and method 'onClick'"), R.id.btn_num, "field 'btn_num'", TextView.class);
        this.view7f090128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_rec_user = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_rec_user, "field 'll_rec_user' and method 'onClick'"), R.id.ll_rec_user, "field 'll_rec_user'", LinearLayout.class);
        this.view7f09040a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rl_wrap = Utils.findRequiredViewAsType(source, R.id.rl_wrap, "field 'rl_wrap'", RelativeLayout.class);
        // btn_combo is likewise kept as a plain View. The same reference goes into the dialog
        // field and into the listener-tracking field.
        view = Utils.findRequiredView(source, R.id.btn_combo, "field 'btn_combo' and method 'onClick'");
        target.btn_combo = view;
        this.view7f09010c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.iv_gift_select = Utils.findRequiredViewAsType(source, R.id.iv_gift_select, "field 'iv_gift_select'", ImageView.class);

        // btn_send and v_empty get a click listener but no field on the dialog, so the dialog can
        // only see them through the View passed to onClick.
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
        this.view7f090135 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.v_empty, "method 'onClick'");
        this.view7f090862 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Releases every binding, and may be called only once per binding instance.
     */
    public void unbind() {
        GiftShopDialog target = this.target;
        // A null target means unbind has already run, so a repeated call fails here instead of
        // touching views that were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before the dialog's fields, so the binding no longer refers to
            // the dialog once this branch finishes.
            this.target = null;
            target.tv_balance = null;
            target.ll_send = null;
            target.pager = null;
            target.tl_tab = null;
            target.iv_rec = null;
            target.tv_nick = null;
            target.btn_num = null;
            target.ll_rec_user = null;
            target.rl_wrap = null;
            target.btn_combo = null;
            target.tv_time = null;
            target.iv_gift_select = null;
            // Each listener is an anonymous class that holds the dialog. Removing it and dropping
            // the view keeps the views from holding the dialog after unbind.
            this.view7f090741.setOnClickListener(null);
            this.view7f090741 = null;
            this.view7f090128.setOnClickListener(null);
            this.view7f090128 = null;
            this.view7f09040a.setOnClickListener(null);
            this.view7f09040a = null;
            this.view7f09010c.setOnClickListener(null);
            this.view7f09010c = null;
            this.view7f090135.setOnClickListener(null);
            this.view7f090135 = null;
            this.view7f090862.setOnClickListener(null);
            this.view7f090862 = null;
        }
    }
}
