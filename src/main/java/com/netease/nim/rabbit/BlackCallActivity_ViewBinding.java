/*
 * ButterKnife binding for BlackCallActivity: the constructors find fl_pre in the given root, by
 * default the window's decor view, and store it in flPre. unbind clears the field once, and a
 * second call throws.
 */
package com.netease.nim.rabbit;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;

public class BlackCallActivity_ViewBinding implements Unbinder {
  private BlackCallActivity target;

  public BlackCallActivity_ViewBinding(BlackCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlackCallActivity_ViewBinding(BlackCallActivity target, View source) {
    this.target = target;

    target.flPre = Utils.findRequiredViewAsType(source, R.id.fl_pre, "field 'flPre'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BlackCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flPre = null;
  }
}
