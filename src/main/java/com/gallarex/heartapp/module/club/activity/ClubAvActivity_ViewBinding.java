/*
 * Butter Knife view binding for ClubAvActivity. The constructor finds each required view in the
 * source tree, casts it, and stores it in the activity's fields. On rl_apply, tv_host, iv_close
 * and rl_level it also sets a debouncing listener that routes every click to target.click. unbind
 * undoes this: it nulls the fields and removes the four listeners. unbind may run only once.
 */
package com.gallarex.heartapp.module.club.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.club.ClubInputPanel;
import com.netease.nim.uikit.rabbit.GlobalAnimView;

public class ClubAvActivity_ViewBinding implements Unbinder {
    private ClubAvActivity target;

    /**
     * These four fields keep the clickable views only so that unbind can take their listeners off
     * again.
     */
    private View view7f09059e;
    private View view7f090792;
    private View view7f090332;
    private View view7f0905b7;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set,
     * or the required lookups fail.
     */
    public ClubAvActivity_ViewBinding(ClubAvActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClubAvActivity_ViewBinding(final ClubAvActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the source tree. The description string
        // names the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.rl_apply, "field 'rl_apply' and method 'click'");
        // castView fails if the view found is not a RelativeLayout, so the layout and this field
        // type must agree.
        target.rl_apply = Utils.castView(view, R.id.rl_apply, "field 'rl_apply'", RelativeLayout.class);
        view7f09059e = view;
        // Butter Knife's debouncing listener ignores a click that comes before the previous
        // debounced click has been handled. This covers rapid taps on any of these views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tv_manager_tips = Utils.findRequiredViewAsType(source, R.id.tv_manager_tips, "field 'tv_manager_tips'", TextView.class);
        target.iv_host = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'iv_host'", ImageView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
        // rlRoot is kept as a plain View, so no type check is made.
        target.rlRoot = Utils.findRequiredView(source, R.id.rlRoot, "field 'rlRoot'");
        target.messageListView = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'messageListView'", RecyclerView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.message_activity_list_view_container, "field 'container'", ViewGroup.class);
        target.inputPanel = Utils.findRequiredViewAsType(source, R.id.inputPanel, "field 'inputPanel'", ClubInputPanel.class);
        target.globalAnimView = Utils.findRequiredViewAsType(source, R.id.v_globalAnim, "field 'globalAnimView'", GlobalAnimView.class);
        target.bottom_rl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottom_rl'", ViewGroup.class);
        // tv_host, iv_close and rl_level get only a click listener; no activity field holds them.
        view = Utils.findRequiredView(source, R.id.tv_host, "method 'click'");
        view7f090792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
        view7f090332 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_level, "method 'click'");
        view7f0905b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClubAvActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_apply = null;
        target.tv_manager_tips = null;
        target.iv_host = null;
        target.tv_level = null;
        target.iv_level = null;
        target.rlRoot = null;
        target.messageListView = null;
        target.container = null;
        target.inputPanel = null;
        target.globalAnimView = null;
        target.bottom_rl = null;

        // The listeners are removed so the views stop holding the activity through the anonymous
        // listener classes.
        view7f09059e.setOnClickListener(null);
        view7f09059e = null;
        view7f090792.setOnClickListener(null);
        view7f090792 = null;
        view7f090332.setOnClickListener(null);
        view7f090332 = null;
        view7f0905b7.setOnClickListener(null);
        view7f0905b7 = null;
    }
}
