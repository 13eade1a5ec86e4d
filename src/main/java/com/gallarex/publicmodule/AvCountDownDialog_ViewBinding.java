/*
 * Binds AvCountDownDialog's four view fields from a root view and clears them again. The
 * constructor looks up each view by id and type through ButterKnife's Utils, failing with the
 * quoted field name if a view is missing. unbind nulls the fields and can run only once.
 */
package com.gallarex.publicmodule;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AvCountDownDialog_ViewBinding implements Unbinder {
  private AvCountDownDialog target;

  public AvCountDownDialog_ViewBinding(AvCountDownDialog target, View source) {
    this.target = target;

    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.btn_tips = Utils.findRequiredViewAsType(source, R.id.btn_tips, "field 'btn_tips'", Button.class);
    target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", Button.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    AvCountDownDialog target = this.target;
    // target is cleared right below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tips = null;
    target.btn_tips = null;
    target.btn_close = null;
    target.tv_count = null;
  }
}
