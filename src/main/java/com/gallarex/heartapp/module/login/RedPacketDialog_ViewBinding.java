/*
 * Binds a RedPacketDialog's views from a given view tree and sends clicks on the open button,
 * close button and tv_detail_tips text to the dialog's onViewClicked, passing the clicked view.
 * The constructor looks up each required view by id and stores it on the target. It also keeps the
 * three clickable views in its own fields, so unbind can later detach their listeners and clear
 * every reference. Unbind may run only once per binding.
 */
package com.gallarex.heartapp.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class RedPacketDialog_ViewBinding implements Unbinder {
    private RedPacketDialog target;

    /**
     * Holds the view behind btnOpen so unbind can remove its listener; view7f0901c6 and
     * view7f090342 do the same for btnClose and tv_detail_tips.
     */
    private View view7f0901e3;

    private View view7f0901c6;

    private View view7f090342;

    public RedPacketDialog_ViewBinding(RedPacketDialog target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredViewAsType throws if the id is absent from source or the view
        // has another type, and the quoted field name appears in the message. A layout change
        // therefore fails here at binding time instead of leaving a null field.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        // One lookup serves both the field and the click handler, so the description names both
        // uses.
        view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onViewClicked'");
        target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", Button.class);
        view7f0901e3 = view;
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvOpened = Utils.findRequiredViewAsType(source, R.id.tv_opened, "field 'tvOpened'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
        target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageButton.class);
        view7f0901c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // layoutOpened is kept as a plain View, so no type check is applied.
        target.layoutOpened = Utils.findRequiredView(source, R.id.layout_opened, "field 'layoutOpened'");
        view = Utils.findRequiredView(source, R.id.tv_detail_tips, "field 'tv_detail_tips' and method 'onViewClicked'");
        target.tv_detail_tips = Utils.castView(view, R.id.tv_detail_tips, "field 'tv_detail_tips'", TextView.class);
        view7f090342 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RedPacketDialog target = this.target;
        // A second call throws instead of doing nothing, because the first call already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeader = null;
        target.tvName = null;
        target.tv_remark = null;
        target.tvError = null;
        target.btnOpen = null;
        target.tvOpened = null;
        target.btnClose = null;
        target.layoutOpened = null;
        target.tv_detail_tips = null;

        // Each anonymous listener captured the dialog, so removing listeners as well as nulling
        // fields releases it from the views.
        view7f0901e3.setOnClickListener(null);
        view7f0901e3 = null;
        view7f0901c6.setOnClickListener(null);
        view7f0901c6 = null;
        view7f090342.setOnClickListener(null);
        view7f090342 = null;
    }
}
