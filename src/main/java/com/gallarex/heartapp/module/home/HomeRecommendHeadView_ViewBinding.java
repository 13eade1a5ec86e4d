/*
 * Generated by ButterKnife for `HomeRecommendHeadView`. It binds the recycler field and routes
 * taps on the "next" text to `onClick` through a debouncing listener. `unbind()` clears the field
 * and that listener, and throws if called twice.
 */
package com.gallarex.heartapp.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class HomeRecommendHeadView_ViewBinding implements Unbinder {
    private HomeRecommendHeadView target;
    /**
     * Holds the "next" view so its listener can be removed in `unbind()`.
     */
    private View view7f0907b5;

    public HomeRecommendHeadView_ViewBinding(HomeRecommendHeadView target) {
        this(target, target);
    }

    public HomeRecommendHeadView_ViewBinding(final HomeRecommendHeadView target, View source) {
        this.target = target;

        View view;
        // Throws if `rv_recommend` is missing or is not a `RecyclerView`.
        target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
        // The "next" view has no field, only a click listener, so it is found without a type cast.
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
        view7f0907b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeRecommendHeadView target = this.target;
        // Guards against a second unbind, since `target` is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_recommend = null;

        view7f0907b5.setOnClickListener(null);
        view7f0907b5 = null;
    }
}
