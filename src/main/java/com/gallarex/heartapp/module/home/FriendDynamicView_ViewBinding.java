/*
 * Fills FriendDynamicView's rvDynamic from the view's own children and clears it again on unbind.
 * Lookup fails if the rv_dynamic id is missing.
 */
package com.gallarex.heartapp.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class FriendDynamicView_ViewBinding implements Unbinder {
  private FriendDynamicView target;

  public FriendDynamicView_ViewBinding(FriendDynamicView target) {
    // The view itself is the search root, so it must have inflated its layout before this
    // constructor runs.
    this(target, target);
  }

  public FriendDynamicView_ViewBinding(FriendDynamicView target, View source) {
    this.target = target;

    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FriendDynamicView target = this.target;
    // Calling unbind a second time throws instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDynamic = null;
  }
}
