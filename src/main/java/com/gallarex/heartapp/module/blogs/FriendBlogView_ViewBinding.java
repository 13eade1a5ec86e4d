/*
 * Binds the RecyclerView with id rv_dynamic inside FriendBlogView to its rvDynamic field,
 * searching the view itself when no other source is given. unbind clears the field and throws
 * IllegalStateException on a second call.
 */
package com.gallarex.heartapp.module.blogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class FriendBlogView_ViewBinding implements Unbinder {
  private FriendBlogView target;

  public FriendBlogView_ViewBinding(FriendBlogView target) {
    this(target, target);
  }

  public FriendBlogView_ViewBinding(FriendBlogView target, View source) {
    this.target = target;

    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FriendBlogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDynamic = null;
  }
}
