/*
 * Connects VideoPagerFragment's four view fields to views found by id in a layout and clears them
 * again. The constructor assigns the fields; unbind sets them to null and works once only.
 */
package com.gallarex.heartapp.module.video;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class VideoPagerFragment_ViewBinding implements Unbinder {
    private VideoPagerFragment target;

    public VideoPagerFragment_ViewBinding(VideoPagerFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from source; the typed
        // lookups also check the view's class.
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", VerticalViewPager.class);
        target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.nomore_tv = Utils.findRequiredView(source, R.id.nomore_tv, "field 'nomore_tv'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        VideoPagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind reach the exception above.
        this.target = null;

        target.view_pager = null;
        target.empty_view = null;
        target.nomore_tv = null;
        target.refreshLayout = null;
    }
}
