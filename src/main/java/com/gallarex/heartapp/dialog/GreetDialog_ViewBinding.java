/*
 * Binds GreetDialog's views and sends clicks on btn_greet, tv_next and btn_close to its onClick.
 * btn_close gets a listener only, with no field. Each clickable view is also kept in a field of
 * this class, so unbind can remove its listener.
 */
package com.gallarex.heartapp.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class GreetDialog_ViewBinding implements Unbinder {
  private GreetDialog target;

  /**
   * These fields hold the clickable views only so that unbind can clear their listeners.
   */
  private View view2131296540;

  private View view2131298229;

  private View view2131296522;

  public GreetDialog_ViewBinding(GreetDialog target, View source) {
    this.target = target;

    View view;
    target.sp_content = Utils.findRequiredViewAsType(source, R.id.sp_content, "field 'sp_content'", Spinner.class);
    target.v_bg = Utils.findRequiredView(source, R.id.v_bg, "field 'v_bg'");
    target.rv_greet = Utils.findRequiredViewAsType(source, R.id.rv_greet, "field 'rv_greet'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_greet, "field 'btn_greet' and method 'onClick'");
    target.btn_greet = Utils.castView(view, R.id.btn_greet, "field 'btn_greet'", Button.class);
    view2131296540 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before onClick runs, in addition to the
    // DoubleUtils check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    view2131298229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_close must exist in the layout, or binding throws, even though the dialog has no field
    // for it.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GreetDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sp_content = null;
    target.v_bg = null;
    target.rv_greet = null;
    target.btn_greet = null;
    target.tv_next = null;

    // Removing the listeners stops the views from calling back into the dialog after unbinding.
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
    view2131298229.setOnClickListener(null);
    view2131298229 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
  }
}
