/*
 * Connects TeenagerModeOpenActivity to its layout: the constructor looks up the three TextView
 * fields and attaches click listeners to the button and to the title-bar back item, both of which
 * forward to the activity's onClick. unbind undoes this once; a second call throws
 * IllegalStateException because target is already null. The one-argument constructor searches the
 * window's decor view, so the activity's content view must already be set.
 */
package com.gallarex.heartapp.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class TeenagerModeOpenActivity_ViewBinding implements Unbinder {
  private TeenagerModeOpenActivity target;

  private View btnTeenagermodeView;

  private View tvTitleBackView;

  @UiThread
  public TeenagerModeOpenActivity_ViewBinding(TeenagerModeOpenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeenagerModeOpenActivity_ViewBinding(final TeenagerModeOpenActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // text names the field in that error.
    target.content_1 = Utils.findRequiredViewAsType(source, R.id.content_1, "field 'content_1'", TextView.class);
    target.content_2 = Utils.findRequiredViewAsType(source, R.id.content_2, "field 'content_2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_teenagermode, "field 'btn_teenagermode' and method 'onClick'");
    target.btn_teenagermode = Utils.castView(view, R.id.btn_teenagermode, "field 'btn_teenagermode'", TextView.class);
    btnTeenagermodeView = view;
    // The debouncing listener drops repeated taps that arrive before the previous one has been
    // handled, so a double tap opens one password screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back item has no field, only a listener, so its view is kept in tvTitleBackView just to
    // clear that listener in unbind.
    view = Utils.findRequiredView(source, R.id.tv_title_back, "method 'onClick'");
    tvTitleBackView = view;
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
    TeenagerModeOpenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above instead of clearing
    // fields again.
    this.target = null;

    target.content_1 = null;
    target.content_2 = null;
    target.btn_teenagermode = null;

    btnTeenagermodeView.setOnClickListener(null);
    btnTeenagermodeView = null;
    tvTitleBackView.setOnClickListener(null);
    tvTitleBackView = null;
  }
}
