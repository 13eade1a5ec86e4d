/*
 * Connects LiveIncomingDialog to its layout by filling four display fields: the head image, the
 * nickname and two tip texts. Taps on tv_refuse, tv_refuse_close and tv_receive all go to the
 * single target.onClick, which must tell them apart by view id. Each listener is a
 * DebouncingOnClickListener, so rapid repeat taps are dropped.
 */
package com.gallarex.heartapp.module.live.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class LiveIncomingDialog_ViewBinding implements Unbinder {
  private LiveIncomingDialog target;

  /**
   * Keeps the three clickable views so unbind can detach their listeners; the names are used as
   * they stand.
   */
  private View view7f0907e0;

  private View view7f0907e1;

  private View view7f0907dd;

  @UiThread
  public LiveIncomingDialog_ViewBinding(LiveIncomingDialog target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view in turn; each value is copied to its
    // field before the next lookup.
    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tips'", TextView.class);
    target.tipsBottom = Utils.findRequiredViewAsType(source, R.id.tv_tips_bottom, "field 'tipsBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refuse, "method 'onClick'");
    view7f0907e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view passed on is the one tapped, so onClick can branch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse_close, "method 'onClick'");
    view7f0907e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receive, "method 'onClick'");
    view7f0907dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveIncomingDialog target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNick = null;
    target.tips = null;
    target.tipsBottom = null;

    // Listeners are cleared before the fields are dropped, so the views no longer hold a reference
    // back to the dialog.
    view7f0907e0.setOnClickListener(null);
    view7f0907e0 = null;
    view7f0907e1.setOnClickListener(null);
    view7f0907e1 = null;
    view7f0907dd.setOnClickListener(null);
    view7f0907dd = null;
  }
}
