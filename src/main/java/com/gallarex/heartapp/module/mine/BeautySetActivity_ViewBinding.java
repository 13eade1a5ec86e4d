/*
 * Finds BeautySetActivity's large preview layout in a root view, by default the window's decor
 * view, and clears that field on unbind. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.gallarex.heartapp.module.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class BeautySetActivity_ViewBinding implements Unbinder {
  private BeautySetActivity target;

  public BeautySetActivity_ViewBinding(BeautySetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BeautySetActivity_ViewBinding(BeautySetActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is absent from the layout or the view there is not a
    // LinearLayout.
    target.largeSizePreview = Utils.findRequiredViewAsType(source, R.id.large_size_preview, "field 'largeSizePreview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BeautySetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.largeSizePreview = null;
  }
}
