/*
 * Wires LoginPhoneCodeView to its layout. Each required view is looked up, cast into the matching
 * field, and every tappable one gets a debouncing listener that forwards to onClick. unbind
 * reverses this by nulling each bound field and detaching each listener, and it can run only once.
 */
package com.gallarex.heartapp.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

//手机号登录界面
public class LoginPhoneCodeView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  private LoginPhoneCodeView target;

  /**
   * One field per tappable view, kept only so unbind can remove its listener.
   */
  private View view7f080268;

  private View view7f0800de;

  private View view7f080264;

  private View view7f0803ba;

  private View view7f0802d2;

  private View view7f0800b3;

  private View view7f080298;

  private View view7f0800df;

  private View view7f0800b5;

  public LoginPhoneCodeView_ViewBinding(LoginPhoneCodeView target) {
    // The view itself is searched for the bound ids.
    this(target, target);
  }

  public LoginPhoneCodeView_ViewBinding(final LoginPhoneCodeView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the message names the field and method
    // so the failing binding can be found.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view7f080268 = view;
    // Tapping any of the nine bound views calls the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each remaining tappable field follows the same pattern: find it, cast it, remember it,
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "field 'tvResetPwd' and method 'onClick'");
    target.tvResetPwd = Utils.castView(view, R.id.tv_reset_pwd, "field 'tvResetPwd'", TextView.class);
    view7f080264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_login, "field 'tvChangeLogin' and method 'onClick'");
    target.tvChangeLogin = Utils.castView(view, R.id.tv_change_login, "field 'tvChangeLogin'", TextView.class);
    view7f0803ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two input fields get no listeners, since they are only read when a tap is handled.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.user_agreement, "field 'userAgreement' and method 'onClick'");
    target.userAgreement = Utils.castView(view, R.id.user_agreement, "field 'userAgreement'", TextView.class);
    view7f0802d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "field 'privacyPolicy' and method 'onClick'");
    target.privacyPolicy = Utils.castView(view, R.id.privacy_policy, "field 'privacyPolicy'", TextView.class);
    view7f080298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // agreement_ll stays a plain View, which is all shakeAgreement needs to animate.
    target.agreement_ll = Utils.findRequiredView(source, R.id.agreement_ll, "field 'agreement_ll'");
    target.agreementCheck_n = Utils.findRequiredViewAsType(source, R.id.agreement_check_n, "field 'agreementCheck_n'", ImageView.class);
    target.agreementCheck_p = Utils.findRequiredViewAsType(source, R.id.agreement_check_p, "field 'agreementCheck_p'", ImageView.class);
    // These four views only trigger onClick, so they are kept in listener fields and not stored on
    // the target.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view7f0800de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_register, "method 'onClick'");
    view7f0800df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'onClick'");
    view7f0800b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_flag, "method 'onClick'");
    view7f0800b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPhoneCodeView target = this.target;
    // A second unbind throws here instead of clearing the views twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, any use of these fields in LoginPhoneCodeView would throw NullPointerException.
    target.tvGetCode = null;
    target.tvResetPwd = null;
    target.tvChangeLogin = null;
    target.mEtPhone = null;
    target.etVerify = null;
    target.userAgreement = null;
    target.privacyPolicy = null;
    target.agreement_ll = null;
    target.agreementCheck_n = null;
    target.agreementCheck_p = null;

    // Each listener holds the target, so removing it breaks the link from the view back to
    // LoginPhoneCodeView.
    view7f080268.setOnClickListener(null);
    view7f080268 = null;
    view7f080264.setOnClickListener(null);
    view7f080264 = null;
    view7f0803ba.setOnClickListener(null);
    view7f0803ba = null;
    view7f0802d2.setOnClickListener(null);
    view7f0802d2 = null;
    view7f080298.setOnClickListener(null);
    view7f080298 = null;
    view7f0800de.setOnClickListener(null);
    view7f0800de = null;
    view7f0800df.setOnClickListener(null);
    view7f0800df = null;
    view7f0800b3.setOnClickListener(null);
    view7f0800b3 = null;
    view7f0800b5.setOnClickListener(null);
    view7f0800b5 = null;
  }
}
