/*
 * Connects LoginPhonePwdView's annotated fields to views in its inflated layout and sends eight
 * clickable views to its single onClick. The constructor looks up each id under source and stores
 * the view on the target where a field exists. Each clickable view is also kept here with a
 * DebouncingOnClickListener. unbind reverses this by clearing the target fields and removing every
 * listener. It can run only once, because the second call finds target already null.
 */
package com.gallarex.heartapp.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class LoginPhonePwdView_ViewBinding implements Unbinder {
  private LoginPhonePwdView target;

  /**
   * These View fields hold each clicked view so that unbind can remove its listener. For
   * tv_reset_pwd, btn_login, goto_register, ic_back and agree_flag, this is the only reference,
   * since the target has no field for them.
   */
  private View tvChangeLoginView;

  private View userAgreementView;

  private View privacyPolicyView;

  private View tvResetPwdView;

  private View btnLoginView;

  private View gotoRegisterView;

  private View icBackView;

  private View agreeFlagView;

  @UiThread
  public LoginPhonePwdView_ViewBinding(LoginPhonePwdView target) {
    // Uses the target itself as the lookup root, since a custom view holds its own child views.
    this(target, target);
  }

  @UiThread
  public LoginPhonePwdView_ViewBinding(final LoginPhonePwdView target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws here, and the quoted text names the field in
    // the error.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    // The description names both the field and the click method, so a failure message shows
    // everything that depended on this id.
    view = Utils.findRequiredView(source, R.id.tv_change_login, "field 'tvChangeLogin' and method 'onClick'");
    target.tvChangeLogin = Utils.castView(view, R.id.tv_change_login, "field 'tvChangeLogin'", TextView.class);
    tvChangeLoginView = view;
    // The debouncing listener drops extra clicks until it re-enables itself. This comes on top of
    // the DoubleUtils check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement, "field 'userAgreement' and method 'onClick'");
    target.userAgreement = Utils.castView(view, R.id.user_agreement, "field 'userAgreement'", TextView.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "field 'privacyPolicy' and method 'onClick'");
    target.privacyPolicy = Utils.castView(view, R.id.privacy_policy, "field 'privacyPolicy'", TextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast and no listener, because it is only the target of the
    // shake animation.
    target.agreement_ll = Utils.findRequiredView(source, R.id.agreement_ll, "field 'agreement_ll'");
    target.agreementCheck_n = Utils.findRequiredViewAsType(source, R.id.agreement_check_n, "field 'agreementCheck_n'", ImageView.class);
    target.agreementCheck_p = Utils.findRequiredViewAsType(source, R.id.agreement_check_p, "field 'agreementCheck_p'", ImageView.class);
    // Bound only for its click, with no target field, so only "method 'onClick'" appears in the
    // description.
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "method 'onClick'");
    tvResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_register, "method 'onClick'");
    gotoRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onClick'");
    icBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_flag, "method 'onClick'");
    agreeFlagView = view;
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
    LoginPhonePwdView target = this.target;
    // A second unbind throws, because the first one set target to null in the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets the view hierarchy be released while the view object may
    // still be referenced.
    target.mEtPhone = null;
    target.etVerify = null;
    target.tvChangeLogin = null;
    target.userAgreement = null;
    target.privacyPolicy = null;
    target.agreement_ll = null;
    target.agreementCheck_n = null;
    target.agreementCheck_p = null;

    // Removing each listener drops the anonymous class and its captured reference to the target.
    tvChangeLoginView.setOnClickListener(null);
    tvChangeLoginView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    tvResetPwdView.setOnClickListener(null);
    tvResetPwdView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    gotoRegisterView.setOnClickListener(null);
    gotoRegisterView = null;
    icBackView.setOnClickListener(null);
    icBackView = null;
    agreeFlagView.setOnClickListener(null);
    agreeFlagView = null;
  }
}
