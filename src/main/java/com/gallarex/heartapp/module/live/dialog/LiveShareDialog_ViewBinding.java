/*
 * Wires the five share and cancel views of a LiveShareDialog layout to its onClick method when
 * constructed, and detaches them in unbind. Each view is kept in its own field only so unbind can
 * clear its listener. The target reference marks that the binding is still active.
 */
package com.gallarex.heartapp.module.live.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class LiveShareDialog_ViewBinding implements Unbinder {
  private LiveShareDialog target;

  private View view7f0907fc;

  private View view7f0907fd;

  private View view7f0907f9;

  private View view7f0907fa;

  private View view7f090748;

  /**
   * findRequiredView throws if an id is absent from source, so the layout must contain all five
   * views. DebouncingOnClickListener drops a click that comes right after another, so a fast
   * double tap cannot start two shares.
   */
  public LiveShareDialog_ViewBinding(final LiveShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_share_wx, "method 'onClick'");
    view7f0907fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wxc, "method 'onClick'");
    view7f0907fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qq, "method 'onClick'");
    view7f0907f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_qzone, "method 'onClick'");
    view7f0907fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view7f090748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws rather than passing silently, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0907fc.setOnClickListener(null);
    view7f0907fc = null;
    view7f0907fd.setOnClickListener(null);
    view7f0907fd = null;
    view7f0907f9.setOnClickListener(null);
    view7f0907f9 = null;
    view7f0907fa.setOnClickListener(null);
    view7f0907fa = null;
    view7f090748.setOnClickListener(null);
    view7f090748 = null;
  }
}
