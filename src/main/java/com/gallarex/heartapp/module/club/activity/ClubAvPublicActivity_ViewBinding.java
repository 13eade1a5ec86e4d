/*
 * Butter Knife view binding for ClubAvPublicActivity. It works like the ClubAvActivity binding,
 * with two additions: tv_add_notice and tv_notice are stored as fields and also forward their
 * clicks to click. This binding has no bottom_rl. The constructor finds and casts each required
 * view and sets debouncing listeners on six views, all of which call the same target.click. unbind
 * clears the fields and listeners, and it throws if it is called again.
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

public class ClubAvPublicActivity_ViewBinding implements Unbinder {
    private ClubAvPublicActivity target;

    /**
     * These fields keep the six clickable views only so that unbind can remove their listeners.
     */
    private View view7f090732;
    private View view7f0907bc;
    private View view7f09059e;
    private View view7f090792;
    private View view7f090332;
    private View view7f0905b7;

    /**
     * Uses the window's decor view as the search root, so the content view must already be in
     * place before binding.
     */
    public ClubAvPublicActivity_ViewBinding(ClubAvPublicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClubAvPublicActivity_ViewBinding(final ClubAvPublicActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type makes the lookup throw, and the error message
        // names tv_add_notice. A click here goes to the shared click method.
        view = Utils.findRequiredView(source, R.id.tv_add_notice, "field 'tv_add_notice' and method 'click'");
        target.tv_add_notice = Utils.castView(view, R.id.tv_add_notice, "field 'tv_add_notice'", TextView.class);
        view7f090732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // tv_notice is both stored and clickable, so the activity reaches it through the field and
        // also through click.
        view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tv_notice' and method 'click'");
        target.tv_notice = Utils.castView(view, R.id.tv_notice, "field 'tv_notice'", TextView.class);
        view7f0907bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_apply, "field 'rl_apply' and method 'click'");
        target.rl_apply = Utils.castView(view, R.id.rl_apply, "field 'rl_apply'", RelativeLayout.class);
        view7f09059e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // From here on, views are only stored. Each lookup throws at bind time if its id is not in
        // the layout.
        target.tv_manager_tips = Utils.findRequiredViewAsType(source, R.id.tv_manager_tips, "field 'tv_manager_tips'", TextView.class);
        target.iv_host = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'iv_host'", ImageView.class);
        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
        // rlRoot is bound as a plain View with no cast.
        target.rlRoot = Utils.findRequiredView(source, R.id.rlRoot, "field 'rlRoot'");
        target.messageListView = Utils.findRequiredViewAsType(source, R.id.messageListView, "field 'messageListView'", RecyclerView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.message_activity_list_view_container, "field 'container'", ViewGroup.class);
        target.inputPanel = Utils.findRequiredViewAsType(source, R.id.inputPanel, "field 'inputPanel'", ClubInputPanel.class);
        target.globalAnimView = Utils.findRequiredViewAsType(source, R.id.v_globalAnim, "field 'globalAnimView'", GlobalAnimView.class);
        // These last three views only forward clicks; the activity has no fields for them.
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
        ClubAvPublicActivity target = this.target;
        // The null check makes unbind a one-time call: once target is cleared, a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_add_notice = null;
        target.tv_notice = null;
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

        // Removing each listener breaks the link from the views back to the activity held by the
        // anonymous listeners.
        view7f090732.setOnClickListener(null);
        view7f090732 = null;
        view7f0907bc.setOnClickListener(null);
        view7f0907bc = null;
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
