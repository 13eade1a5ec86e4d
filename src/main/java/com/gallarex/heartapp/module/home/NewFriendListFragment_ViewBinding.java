/*
 * Connects a NewFriendListFragment to its layout through ButterKnife's Unbinder contract. The
 * constructor looks up four views inside the given source view and stores them in the fragment's
 * fields, and unbind clears them again. Binding must happen after the layout has been inflated,
 * and unbind may run only once for each binding.
 */
package com.gallarex.heartapp.module.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.home.floatad.FloatAdView;

public class NewFriendListFragment_ViewBinding implements Unbinder {
    private NewFriendListFragment target;

    @UiThread
    public NewFriendListFragment_ViewBinding(NewFriendListFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a layout that lacks any of these ids fails when binding
        // instead of leaving a null field in the fragment.
        target.mFriendRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mFriendRecycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.floatAdView = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'floatAdView'", FloatAdView.class);
        target.iv_supei = Utils.findRequiredViewAsType(source, R.id.iv_supei, "field 'iv_supei'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewFriendListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind hits the check above and throws
        // instead of running twice.
        this.target = null;

        target.mFriendRecycleView = null;
        target.mRefreshLayout = null;
        target.floatAdView = null;
        target.iv_supei =null;
    }
}
