/*
 * Links TeenagerModeSetPasswordActivity to its layout: it fills the title TextView, the
 * CodeEditText and the button field, and sends button clicks to viewClick through a debouncing
 * listener. unbind clears those fields and the listener and may run only once, throwing
 * IllegalStateException on a second call. The single-argument constructor looks views up under the
 * window's decor view.
 */
package com.gallarex.heartapp.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.baselibs.widget.CodeEditText;
import com.gallarex.heartapp.R;

public class TeenagerModeSetPasswordActivity_ViewBinding implements Unbinder {
  private TeenagerModeSetPasswordActivity target;

  private View btnTeenagermodeSetPasswordView;

  @UiThread
  public TeenagerModeSetPasswordActivity_ViewBinding(TeenagerModeSetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeenagerModeSetPasswordActivity_ViewBinding(final TeenagerModeSetPasswordActivity target,
      View source) {
    this.target = target;

    target.title_teenagermode_set_password = Utils.findRequiredViewAsType(source, R.id.title_teenagermode_set_password, "field 'title_teenagermode_set_password'", TextView.class);
    target.code_et_teenagermode_set_password = Utils.findRequiredViewAsType(source, R.id.code_et_teenagermode_set_password, "field 'code_et_teenagermode_set_password'", CodeEditText.class);
    View view;
    // The button is bound as a plain View, so no cast is needed; the same view also receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_teenagermode_set_password, "field 'btn_teenagermode_set_password' and method 'viewClick'");
    target.btn_teenagermode_set_password = view;
    btnTeenagermodeSetPasswordView = view;
    // Debouncing drops a quick second tap, which matters here because one press moves from the
    // first entry to the confirm step and the next press saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeenagerModeSetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_teenagermode_set_password = null;
    target.code_et_teenagermode_set_password = null;
    target.btn_teenagermode_set_password = null;

    // Clearing the listener stops later clicks from reaching an activity whose bound fields are
    // now null.
    btnTeenagermodeSetPasswordView.setOnClickListener(null);
    btnTeenagermodeSetPasswordView = null;
  }
}
