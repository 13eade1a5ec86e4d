/*
 * Assigns DynamicListView's refresh layout and grid from a source view, and clears both again on
 * unbind.
 */
package com.gallarex.heartapp.module.dynamic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class DynamicListView_ViewBinding implements Unbinder {
    private DynamicListView target;

    public DynamicListView_ViewBinding(DynamicListView target) {
        // Uses the view itself as the place to search, since DynamicListView inflates its layout
        // into itself.
        this(target, target);
    }

    public DynamicListView_ViewBinding(DynamicListView target, View source) {
        this.target = target;

        // A required lookup, which fails with an exception naming the field if the id is missing
        // or has a different type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mFriendRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mFriendRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DynamicListView target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mFriendRecycleView = null;
    }
}
