/*
 * Binds a ClubInvitationDialog to its views under a source view. It fills the head image, title,
 * description and option button fields. Taps on the option button and the close icon go to the
 * dialog's click method through debouncing listeners. unbind clears those fields and listeners
 * once and throws if called again.
 */
package com.gallarex.heartapp.module.club;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class ClubInvitationDialog_ViewBinding implements Unbinder {
  private ClubInvitationDialog target;

  /**
   * These views are kept only so unbind can detach the click listeners; the close icon has no
   * dialog field of its own.
   */
  private View view2131296556;

  private View view2131297074;

  @UiThread
  public ClubInvitationDialog_ViewBinding(final ClubInvitationDialog target, View source) {
    this.target = target;

    View view;
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_option, "field 'btn_option' and method 'click'");
    target.btn_option = Utils.castView(view, R.id.btn_option, "field 'btn_option'", Button.class);
    view2131296556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
    view2131297074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubInvitationDialog target = this.target;
    // target is cleared first, so a repeated unbind hits this check rather than dereferencing
    // views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.btn_option = null;

    view2131296556.setOnClickListener(null);
    view2131296556 = null;
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
  }
}
