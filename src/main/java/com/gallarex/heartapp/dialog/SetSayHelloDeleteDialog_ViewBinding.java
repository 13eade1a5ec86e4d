/*
 * Routes SetSayHelloDeleteDialog's cancel and save buttons to its click method, which tells them
 * apart by view id. Both views are required, and their references are kept so unbind can remove
 * the listeners.
 */
package com.gallarex.heartapp.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class SetSayHelloDeleteDialog_ViewBinding implements Unbinder {
  private SetSayHelloDeleteDialog target;

  private View btn_cancel;

  private View btn_save;

  public SetSayHelloDeleteDialog_ViewBinding(final SetSayHelloDeleteDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'click'");
    btn_cancel = view;
    // The debouncing listener ignores further clicks until it re-enables, on top of the dialog's
    // own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'click'");
    btn_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SetSayHelloDeleteDialog target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btn_cancel.setOnClickListener(null);
    btn_cancel = null;
    btn_save.setOnClickListener(null);
    btn_save = null;
  }
}
