/*
 * Binds SelectPhotoDialog's two view fields and routes both clickable rows to its click method. It
 * keeps the row views so unbind can detach their listeners.
 */
package com.gallarex.heartapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class SelectPhotoDialog_ViewBinding implements Unbinder {
  private SelectPhotoDialog target;

  /**
   * Held only so unbind can remove the listener set in the constructor.
   */
  private View rl_dialog_album;

  private View rl_dialog_cancel;

  public SelectPhotoDialog_ViewBinding(final SelectPhotoDialog target, View source) {
    this.target = target;

    View view;
    // avatar_ll is bound as a plain View, so no type check is done for it.
    target.avatar_ll = Utils.findRequiredView(source, R.id.avatar_ll, "field 'avatar_ll'");
    target.desc_tv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'desc_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_dialog_album, "method 'click'");
    rl_dialog_album = view;
    // DebouncingOnClickListener drops clicks on bound views until its posted re-enable runs, so
    // taps in quick succession reach click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dialog_cancel, "method 'click'");
    rl_dialog_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SelectPhotoDialog target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar_ll = null;
    target.desc_tv = null;

    // Listeners are removed before the references are dropped, so the rows no longer call into the
    // old dialog.
    rl_dialog_album.setOnClickListener(null);
    rl_dialog_album = null;
    rl_dialog_cancel.setOnClickListener(null);
    rl_dialog_cancel = null;
  }
}
