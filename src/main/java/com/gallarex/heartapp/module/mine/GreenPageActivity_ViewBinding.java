/*
 * Binds GreenPageActivity's close image from a root view, by default the window's decor view, and
 * nulls it on unbind. A second unbind throws IllegalStateException.
 */
package com.gallarex.heartapp.module.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class GreenPageActivity_ViewBinding implements Unbinder {
  private GreenPageActivity target;

  public GreenPageActivity_ViewBinding(GreenPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GreenPageActivity_ViewBinding(GreenPageActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is missing from the layout or the view there is not an ImageView.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    GreenPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
  }
}
