/*
 * Generated by ButterKnife for `HomeMenuHeadView`. It looks up each required child view, assigns
 * the view's fields, and routes clicks on the rank, supei and invite images to `onViewClicked`
 * through debouncing listeners. The three click views are kept in fields so `unbind()` can detach
 * their listeners. `unbind()` clears the target's fields, then the listeners, and may run only
 * once per binding.
 */
package com.gallarex.heartapp.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class HomeMenuHeadView_ViewBinding implements Unbinder {
    private HomeMenuHeadView target;
    /**
     * These fields hold the clicked views only so that `unbind()` can remove their listeners.
     */
    private View view7f090389;
    private View view7f090398;
    private View view7f090360;

    public HomeMenuHeadView_ViewBinding(HomeMenuHeadView target) {
        // Uses the target itself as the root to search, since the header inflates its own layout
        // as its children.
        this(target, target);
    }

    public HomeMenuHeadView_ViewBinding(final HomeMenuHeadView target, View source) {
        this.target = target;

        View view;
        // `findRequiredView` throws if the id is not found under source; the description string is
        // used in that error message.
        view = Utils.findRequiredView(source, R.id.iv_rank, "field 'iv_rank' and method 'onViewClicked'");
        target.iv_rank = Utils.castView(view, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
        view7f090389 = view;
        // `DebouncingOnClickListener` drops clicks that arrive before the previous click has been
        // posted, so rapid taps reach `onViewClicked` once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_supei, "field 'iv_supei' and method 'onViewClicked'");
        target.iv_supei = Utils.castView(view, R.id.iv_supei, "field 'iv_supei'", ImageView.class);
        view7f090398 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
        target.tv_supei = Utils.findRequiredViewAsType(source, R.id.tv_supei, "field 'tv_supei'", TextView.class);
        // The invite image gets a listener but no field, because the view declares no `@BindView`
        // for it.
        view = Utils.findRequiredView(source, R.id.iv_invite, "method 'onViewClicked'");
        view7f090360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeMenuHeadView target = this.target;
        // A second `unbind()` finds `target` null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_rank = null;
        target.iv_supei = null;
        target.tv_rank = null;
        target.tv_supei = null;

        // Listeners are cleared so the views no longer hold a reference back to the target.
        view7f090389.setOnClickListener(null);
        view7f090389 = null;
        view7f090398.setOnClickListener(null);
        view7f090398 = null;
        view7f090360.setOnClickListener(null);
        view7f090360 = null;
    }
}
