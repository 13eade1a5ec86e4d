/*
 * Fills the three view fields of BlogActivityList by looking up their ids, either in the activity
 * window's decor view or in a given root, and clears them again in unbind. unbind works once: it
 * nulls target, so a second call throws IllegalStateException.
 */
package com.gallarex.heartapp.module.blogs;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class BlogActivityList_ViewBinding implements Unbinder {
    private BlogActivityList target;

    public BlogActivityList_ViewBinding(BlogActivityList target) {
        this(target, target.getWindow().getDecorView());
    }

    public BlogActivityList_ViewBinding(BlogActivityList target, View source) {
        this.target = target;

        // Each lookup is required. A missing view or a wrong type fails with a message that names
        // the field.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", ImageView.class);
    }

    @Override
    public void unbind() {
        BlogActivityList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
        target.refreshLayout = null;
        target.btn_send = null;
    }
}
