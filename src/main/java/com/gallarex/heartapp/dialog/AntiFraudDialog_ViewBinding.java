/*
 * Binds AntiFraudDialog's icon, title, content, tip, background and confirm-button fields to views
 * in its layout, failing if any required id is missing. Taps on the confirm button are forwarded
 * to the dialog's click method. unbind clears those fields and the listener, and may run only once
 * per binding.
 */
package com.gallarex.heartapp.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class AntiFraudDialog_ViewBinding implements Unbinder {
  private AntiFraudDialog target;

  /**
   * The confirm button, kept so unbind can remove its click listener.
   */
  private View view;

  public AntiFraudDialog_ViewBinding(final AntiFraudDialog target, View source) {
    this.target = target;

    target.ivAntiFraudIcon = Utils.findRequiredViewAsType(source, R.id.iv_anti_fraud_icon, "field 'ivAntiFraudIcon'", ImageView.class);
    target.tvAntiFraudTitle = Utils.findRequiredViewAsType(source, R.id.tv_anti_fraud_title, "field 'tvAntiFraudTitle'", TextView.class);
    target.tvAntiFraudContent = Utils.findRequiredViewAsType(source, R.id.tv_anti_fraud_content, "field 'tvAntiFraudContent'", TextView.class);
    target.tvAntiFraudTip = Utils.findRequiredViewAsType(source, R.id.tv_anti_fraud_tip, "field 'tvAntiFraudTip'", TextView.class);
    target.ll_bg = Utils.findRequiredView(source, R.id.ll_bg, "field 'll_bg'");
    // Found first as a plain View because the same reference receives the listener; castView then
    // checks that it is a TextView before storing it on the dialog.
    view = Utils.findRequiredView(source, R.id.btn_anti_fraud_known, "field 'btnAntiFraudKnown' and method 'click'");
    target.btnAntiFraudKnown = Utils.castView(view, R.id.btn_anti_fraud_known, "field 'btnAntiFraudKnown'", TextView.class);
    // Debouncing drops repeat taps that land before the first is handled, so click is not called
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AntiFraudDialog target = this.target;
    // The target is nulled on the first call, so a second call throws here instead of running on
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAntiFraudIcon = null;
    target.tvAntiFraudTitle = null;
    target.tvAntiFraudContent = null;
    target.tvAntiFraudTip = null;
    target.ll_bg = null;
    target.btnAntiFraudKnown = null;

    // Detaching the listener drops its reference to the dialog, so the dialog can be released.
    view.setOnClickListener(null);
    view = null;
  }
}
