package com.gallarex.heartapp.module.blogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

/**
 * Binds the list and the refresh layout of the interaction reminders screen.
 */
public class BlogNewsActivity_ViewBinding implements Unbinder {
  private BlogNewsActivity target;

  @UiThread
  public BlogNewsActivity_ViewBinding(BlogNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogNewsActivity_ViewBinding(BlogNewsActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.refreshLayout = null;
  }
}
