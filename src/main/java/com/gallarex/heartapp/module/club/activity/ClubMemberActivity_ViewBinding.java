/*
 * Finds the four views of ClubMemberActivity by id, two headings and two grids, and stores them in
 * the activity's fields; unbind sets all four back to null. Each lookup throws if its id is
 * missing or if the view found has another type. The single-argument constructor uses the window's
 * decor view as the search root. Because the first unbind clears target, a second call throws
 * IllegalStateException.
 */
package com.gallarex.heartapp.module.club.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class ClubMemberActivity_ViewBinding implements Unbinder {
  private ClubMemberActivity target;

  @UiThread
  public ClubMemberActivity_ViewBinding(ClubMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubMemberActivity_ViewBinding(ClubMemberActivity target, View source) {
    this.target = target;

    target.tv_active = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tv_active'", TextView.class);
    target.rv_active = Utils.findRequiredViewAsType(source, R.id.rv_active, "field 'rv_active'", RecyclerView.class);
    target.tv_list = Utils.findRequiredViewAsType(source, R.id.tv_list, "field 'tv_list'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_active = null;
    target.rv_active = null;
    target.tv_list = null;
    target.rv_list = null;
  }
}
