/*
 * Connects AgreementTipsDialog to its layout. The constructor finds the title and clause TextViews
 * and both buttons, and routes both button clicks to the dialog's single onClick, which tells them
 * apart by view id. unbind reverses all of this and may be called only once.
 */
package com.gallarex.heartapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class AgreementTipsDialog_ViewBinding implements Unbinder {
  private AgreementTipsDialog target;

  /**
   * Kept only so unbind can detach its click listener later.
   */
  private View viewDisagree;

  private View viewAgree;

  public AgreementTipsDialog_ViewBinding(final AgreementTipsDialog target, View source) {
    this.target = target;

    target.agreement_dialog_title = Utils.findRequiredViewAsType(source, R.id.agreement_dialog_title, "field 'agreement_dialog_title'", TextView.class);
    target.tv_clause_content = Utils.findRequiredViewAsType(source, R.id.tv_clause_content, "field 'tv_clause_content'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_disagree, "method 'onClick'");
    viewDisagree = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the first one is handled,
    // so a double tap won't run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AgreementTipsDialog target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreement_dialog_title = null;
    target.tv_clause_content = null;

    // Clearing the listeners drops the anonymous listeners' hold on the dialog, so it can be
    // released along with its views.
    viewDisagree.setOnClickListener(null);
    viewDisagree = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
