/*
 * Finds the child views of a MineManView by resource id, stores them in the target's fields, and
 * sends clicks on five buttons to the target's single onViewClicked(View). The one-argument
 * constructor searches the target itself, so its layout must already be inflated. Each clickable
 * view is also kept here so unbind() can detach its listener later. unbind() nulls every reference
 * it set and may run only once per binding.
 */
package com.gallarex.heartapp.module.mine.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

/**
 * Holds the target only until unbind(); after that this instance cannot bind again.
 */
public class MineManView_ViewBinding implements Unbinder {
    /**
     * A null value marks the binding as released and makes a second unbind() throw.
     */
    private MineManView target;

    /**
     * Each of these fields keeps one button found in the constructor, so unbind() can remove its
     * listener without searching the tree again.
     */
    private View view2131296515;
    private View view2131296520;
    private View view2131296551;
    private View view2131296560;
    private View view2131296573;

    public MineManView_ViewBinding(MineManView target) {
        // Uses the target as both receiver and search root, so the ids must be among its own
        // descendants.
        this(target, target);
    }

    public MineManView_ViewBinding(final MineManView target, View source) {
        this.target = target;

        View view;
        // Throws, naming the field in the message, if the id is absent or the view has another
        // class, so the layout must contain all eight views.
        target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_coin_num, "field 'tvCoinNum'", TextView.class);
        target.tvVipTips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'tvVipTips'", TextView.class);
        target.tvEarningsTips = Utils.findRequiredViewAsType(source, R.id.tv_earnings_tips, "field 'tvEarningsTips'", TextView.class);
        target.rlEarningLabel = Utils.findRequiredViewAsType(source, R.id.rl_earning_label, "field 'rlEarningLabel'", RelativeLayout.class);
        target.tvEarningLabel = Utils.findRequiredViewAsType(source, R.id.tv_earning_label, "field 'tvEarningLabel'", TextView.class);
        target.tvTaskTips = Utils.findRequiredViewAsType(source, R.id.tv_task_tips, "field 'tvTaskTips'", TextView.class);
        target.tv_real_tips = Utils.findRequiredViewAsType(source, R.id.tv_real_tips, "field 'tv_real_tips'", TextView.class);
        target.tv_real_status = Utils.findRequiredViewAsType(source, R.id.tv_real_status, "field 'tv_real_status'", TextView.class);


        // The local variable is reused for every button; the field copy taken right after the
        // lookup is what unbind() later relies on.
        view = Utils.findRequiredView(source, R.id.btn_charge, "method 'onViewClicked'");
        view2131296520 = view;
        // The debouncing listener guards against rapid repeat taps firing the handler more than
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five buttons share this handler, and the target tells them apart by view id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bug_vip, "method 'onViewClicked'");
        view2131296515 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_my_earnings, "method 'onViewClicked'");
        view2131296551 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_real_verify, "method 'onViewClicked'");
        view2131296560 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_task_center, "method 'onViewClicked'");
        view2131296573 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineManView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are released, so any later call fails fast at the check above.
        this.target = null;

        // Dropping these references stops the target from holding views after unbinding.
        target.tvCoinNum = null;
        target.tvVipTips = null;
        target.tvEarningsTips = null;
        target.rlEarningLabel = null;
        target.tvEarningLabel = null;
        target.tvTaskTips = null;
        target.tv_real_tips = null;
        target.tv_real_status =null;

        // Each anonymous listener captures the target, so removing it breaks the link from the
        // button back to the target.
        view2131296520.setOnClickListener(null);
        view2131296520 = null;
        view2131296515.setOnClickListener(null);
        view2131296515 = null;
        view2131296551.setOnClickListener(null);
        view2131296551 = null;
        view2131296560.setOnClickListener(null);
        view2131296560 = null;
        view2131296573.setOnClickListener(null);
        view2131296573 = null;
    }
}
