/*
 * Butter Knife binding that finds tv_hint in a view tree, assigns it to the activity's field, and
 * clears it again on unbind.
 */
package com.gallarex.heartapp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class CoinChargeSsActivity_ViewBinding implements Unbinder {
  private CoinChargeSsActivity target;

  public CoinChargeSsActivity_ViewBinding(CoinChargeSsActivity target) {
    // The window's decor view is the search root, so tv_hint must already be part of the content
    // view that has been set.
    this(target, target.getWindow().getDecorView());
  }

  public CoinChargeSsActivity_ViewBinding(CoinChargeSsActivity target, View source) {
    this.target = target;

    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    CoinChargeSsActivity target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_hint = null;
  }
}
