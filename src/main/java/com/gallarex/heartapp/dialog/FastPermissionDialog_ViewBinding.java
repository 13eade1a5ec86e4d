/*
 * Binds btn_open from the inflated layout and clears it on unbind; a second unbind throws because
 * target is already null.
 */
package com.gallarex.heartapp.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class FastPermissionDialog_ViewBinding implements Unbinder {
  private FastPermissionDialog target;

  public FastPermissionDialog_ViewBinding(FastPermissionDialog target, View source) {
    this.target = target;

    target.btn_open = Utils.findRequiredViewAsType(source, R.id.btn_open, "field 'btn_open'", Button.class);
  }

  @Override
  public void unbind() {
    FastPermissionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_open = null;
  }
}
