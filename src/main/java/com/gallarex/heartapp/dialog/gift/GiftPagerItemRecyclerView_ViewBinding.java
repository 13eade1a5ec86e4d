/*
 * Looks up GiftPagerItemRecyclerView's hint text and grid list by id under a source view, assigns
 * them to its fields, and clears them again on unbind.
 */
package com.gallarex.heartapp.dialog.gift;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class GiftPagerItemRecyclerView_ViewBinding implements Unbinder {
  private GiftPagerItemRecyclerView target;

  public GiftPagerItemRecyclerView_ViewBinding(GiftPagerItemRecyclerView target) {
    // Uses the target view itself as the root to search.
    this(target, target);
  }

  public GiftPagerItemRecyclerView_ViewBinding(GiftPagerItemRecyclerView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type.
    target.tv_gift_hint = Utils.findRequiredViewAsType(source, R.id.tv_gift_hint, "field 'tv_gift_hint'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GiftPagerItemRecyclerView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_gift_hint = null;
    target.rv_list = null;
  }
}
